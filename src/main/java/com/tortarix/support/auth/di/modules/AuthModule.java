/*
 * Dagger module that supplies one AppSessionManager, built from device info, local storage and the
 * code-push component, and one AppSessionInterceptor that receives that same manager. Both are
 * @Singleton, so within a component the interceptor and every other injectee share a single
 * session state.
 */
package com.tortarix.support.auth.di.modules;

import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSessionInterceptor;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AuthModule {

    @Provides
    @Singleton
    AppSessionManager provideAppSessionManager(DeviceInfo deviceInfo, JLocalStorage localStorage, TortarixCodePush tortarixCodePush) {
        return new AppSessionManager(deviceInfo, localStorage, tortarixCodePush);
    }

    @Provides
    @Singleton
    AppSessionInterceptor provideAppSessionInterceptor(AppSessionManager appSessionManager) {
        return new AppSessionInterceptor(appSessionManager);
    }

}
