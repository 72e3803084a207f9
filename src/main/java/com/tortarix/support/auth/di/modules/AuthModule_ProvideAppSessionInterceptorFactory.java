/*
 * Adapts AuthModule.provideAppSessionInterceptor to a Dagger Factory. Each get() asks the provider
 * for a manager and calls the module method again, so this class caches nothing and one shared
 * instance depends on the component that wraps it. A null result from the module raises
 * NullPointerException with the message shown, whereas the static proxy calls the module directly
 * and skips that check.
 */
package com.tortarix.support.auth.di.modules;

import com.tortarix.support.auth.model.AppSessionInterceptor;
import com.tortarix.support.auth.model.AppSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAppSessionInterceptorFactory
        implements Factory<AppSessionInterceptor> {
    private final AuthModule module;

    private final Provider<AppSessionManager> appSessionManagerProvider;

    public AuthModule_ProvideAppSessionInterceptorFactory(
            AuthModule module, Provider<AppSessionManager> appSessionManagerProvider) {
        this.module = module;
        this.appSessionManagerProvider = appSessionManagerProvider;
    }

    @Override
    public AppSessionInterceptor get() {
        return Preconditions.checkNotNull(
                module.provideAppSessionInterceptor(appSessionManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppSessionInterceptor> create(
            AuthModule module, Provider<AppSessionManager> appSessionManagerProvider) {
        return new AuthModule_ProvideAppSessionInterceptorFactory(module, appSessionManagerProvider);
    }

    /** Proxies {@link AuthModule#provideAppSessionInterceptor(AppSessionManager)}. */
    public static AppSessionInterceptor proxyProvideAppSessionInterceptor(
            AuthModule instance, AppSessionManager appSessionManager) {
        return instance.provideAppSessionInterceptor(appSessionManager);
    }
}
