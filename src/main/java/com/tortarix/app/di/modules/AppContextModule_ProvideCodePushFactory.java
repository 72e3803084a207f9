/*
 * Factory through which Dagger obtains the code-push object from AppContextModule. create wraps a
 * module, get() asks it for a value each time it is called, and proxyProvideCodePush reaches the
 * same provider method without the null check.
 */
package com.tortarix.app.di.modules;

import com.tortarix.support.offline.model.codepush.TortarixCodePush;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextModule_ProvideCodePushFactory implements Factory<TortarixCodePush> {
  private final AppContextModule module;

  public AppContextModule_ProvideCodePushFactory(AppContextModule module) {
    this.module = module;
  }

  @Override
  public TortarixCodePush get() {
    // A null from provideCodePush fails here with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.provideCodePush(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TortarixCodePush> create(AppContextModule module) {
    return new AppContextModule_ProvideCodePushFactory(module);
  }

  /** Proxies {@link AppContextModule#provideCodePush()}. */
  public static TortarixCodePush proxyProvideCodePush(AppContextModule instance) {
    return instance.provideCodePush();
  }
}
