/*
 * Adapts AuthModule.provideAppSessionManager to a Dagger Factory. The three providers are stored
 * at construction and only asked for values inside get(), in the order device info, local storage,
 * code push, then passed to the module. Because the AppSessionManager constructor reads local
 * storage at once, each get() also restores the session from disk. get() caches nothing, so a
 * single manager relies on the component's scoping, and a null result is rejected with
 * NullPointerException.
 */
package com.tortarix.support.auth.di.modules;

import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAppSessionManagerFactory
        implements Factory<AppSessionManager> {
    private final AuthModule module;

    private final Provider<DeviceInfo> deviceInfoProvider;

    private final Provider<JLocalStorage> localStorageProvider;

    private final Provider<TortarixCodePush> tortarixCodePushProvider;

    public AuthModule_ProvideAppSessionManagerFactory(
            AuthModule module,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<JLocalStorage> localStorageProvider,
            Provider<TortarixCodePush> tortarixCodePushProvider) {
        this.module = module;
        this.deviceInfoProvider = deviceInfoProvider;
        this.localStorageProvider = localStorageProvider;
        this.tortarixCodePushProvider = tortarixCodePushProvider;
    }

    @Override
    public AppSessionManager get() {
        return Preconditions.checkNotNull(
                module.provideAppSessionManager(
                        deviceInfoProvider.get(),
                        localStorageProvider.get(),
                        tortarixCodePushProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only wraps the arguments; no provider is queried until get() runs.
     */
    public static Factory<AppSessionManager> create(
            AuthModule module,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<JLocalStorage> localStorageProvider,
            Provider<TortarixCodePush> tortarixCodePushProvider) {
        return new AuthModule_ProvideAppSessionManagerFactory(
                module, deviceInfoProvider, localStorageProvider, tortarixCodePushProvider);
    }

    /** Proxies {@link AuthModule#provideAppSessionManager(DeviceInfo, JLocalStorage, TortarixCodePush)}. */
    public static AppSessionManager proxyProvideAppSessionManager(
            AuthModule instance,
            DeviceInfo deviceInfo,
            JLocalStorage localStorage,
            TortarixCodePush tortarixCodePush) {
        // Unlike get(), this returns the module result without the null check.
        return instance.provideAppSessionManager(deviceInfo, localStorage, tortarixCodePush);
    }
}
