/*
 * Supplies a single app-wide IWXAPI. It is created with signature checking turned on and
 * registered under the same app id before being returned.
 */
package com.tortarix.support.third.di.modules;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class WeChatModule {

    @Provides @Singleton
    IWXAPI provideIWXAPI(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", true);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        return api;
    }
}
