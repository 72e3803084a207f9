/*
 * Dagger factory that produces the ReactNativeHost by calling the module's provider method with
 * the application taken from its Provider; create builds the factory and the static proxy calls
 * the module method directly.
 */
package com.tortarix.support.react.di.components;

import com.facebook.react.ReactNativeHost;
import com.tortarix.app.TortarixApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReactNativeModule_ProvideReactNativeHostFactory implements Factory<ReactNativeHost> {
  private final ReactNativeModule module;

  private final Provider<TortarixApp> applicationProvider;

  public ReactNativeModule_ProvideReactNativeHostFactory(ReactNativeModule module, Provider<TortarixApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReactNativeHost get() {
    // Throws a NullPointerException with this message if the provider method returns null, because
    // the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
    module.provideReactNativeHost(applicationProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReactNativeHost> create(ReactNativeModule module, Provider<TortarixApp> applicationProvider) {  
    return new ReactNativeModule_ProvideReactNativeHostFactory(module, applicationProvider);
  }

  /**
   * Calls the provider method with an application instance already in hand, without a Provider and
   * without the null check that get() performs.
   */
  public static ReactNativeHost proxyProvideReactNativeHost(ReactNativeModule instance, TortarixApp application) {
    return instance.provideReactNativeHost(application);
  }
}
