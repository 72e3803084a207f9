/*
 * Factory that yields JSessionLocalStorage objects by calling
 * JLocalStorageModule.provideJSessionLocalStorage with a Context from the injected provider;
 * create() is a static shortcut to the constructor.
 */
package com.tortarix.base.jlocalstorage.di.modules;

import android.content.Context;

import com.tortarix.base.jlocalstorage.model.JSessionLocalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JLocalStorageModule_ProvideJSessionLocalStorageFactory
    implements Factory<JSessionLocalStorage> {
  private final JLocalStorageModule module;

  private final Provider<Context> contextProvider;

  public JLocalStorageModule_ProvideJSessionLocalStorageFactory(
      JLocalStorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the provider for a Context on every call, so each get() builds a fresh object through the
   * module; a null from the module becomes a NullPointerException carrying the message below.
   */
  @Override
  public JSessionLocalStorage get() {
    return Preconditions.checkNotNull(
        module.provideJSessionLocalStorage(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JSessionLocalStorage> create(
      JLocalStorageModule module, Provider<Context> contextProvider) {
    return new JLocalStorageModule_ProvideJSessionLocalStorageFactory(module, contextProvider);
  }

  /** Proxies {@link JLocalStorageModule#provideJSessionLocalStorage(Context)}. */
  public static JSessionLocalStorage proxyProvideJSessionLocalStorage(
      JLocalStorageModule instance, Context context) {
    // Calls the module directly, without the null check that get() applies.
    return instance.provideJSessionLocalStorage(context);
  }
}
