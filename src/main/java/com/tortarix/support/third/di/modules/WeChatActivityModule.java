/*
 * Dagger module that supplies one WXShareService per activity scope, built from the WeChat API
 * handle, the session manager and a context.
 */
package com.tortarix.support.third.di.modules;

import android.content.Context;

import com.tortarix.base.di.scopes.PerActivity;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.third.model.WXShareService;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.Provides;

@dagger.Module
public class WeChatActivityModule {

    @PerActivity
    @Provides
    WXShareService provideWXShareService(IWXAPI api, AppSessionManager sessionManager, Context context) {
        return new WXShareService(api, sessionManager, context);
    }
}
