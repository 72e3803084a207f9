/*
 * Factory that yields JLocalStorage objects by calling JLocalStorageModule.provideJLocalStorage
 * with a Context taken from the injected provider; create() is a static shortcut to the
 * constructor.
 */
package com.tortarix.base.jlocalstorage.di.modules;

import android.content.Context;

import com.tortarix.base.jlocalstorage.model.JLocalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JLocalStorageModule_ProvideJLocalStorageFactory
    implements Factory<JLocalStorage> {
  private final JLocalStorageModule module;

  private final Provider<Context> contextProvider;

  public JLocalStorageModule_ProvideJLocalStorageFactory(
      JLocalStorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Fetches a Context on every call and builds a new object through the module, turning a null
   * result into a NullPointerException with the message below.
   */
  @Override
  public JLocalStorage get() {
    return Preconditions.checkNotNull(
        module.provideJLocalStorage(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JLocalStorage> create(
      JLocalStorageModule module, Provider<Context> contextProvider) {
    return new JLocalStorageModule_ProvideJLocalStorageFactory(module, contextProvider);
  }

  /** Proxies {@link JLocalStorageModule#provideJLocalStorage(Context)}. */
  public static JLocalStorage proxyProvideJLocalStorage(
      JLocalStorageModule instance, Context context) {
    // Unlike get(), applies no null check to the module's result.
    return instance.provideJLocalStorage(context);
  }
}
