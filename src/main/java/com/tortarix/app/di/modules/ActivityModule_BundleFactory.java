/*
 * Factory through which Dagger obtains the activity-scoped Bundle. get() calls
 * ActivityModule.bundle() and throws a NullPointerException on null, create wraps a module, and
 * proxyBundle calls the module directly without that check.
 */
package com.tortarix.app.di.modules;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_BundleFactory implements Factory<Bundle> {
  private final ActivityModule module;

  public ActivityModule_BundleFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Bundle get() {
    return Preconditions.checkNotNull(
        module.bundle(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bundle> create(ActivityModule module) {
    return new ActivityModule_BundleFactory(module);
  }

  /** Proxies {@link ActivityModule#bundle()}. */
  public static Bundle proxyBundle(ActivityModule instance) {
    return instance.bundle();
  }
}
