/*
 * Supplies a Picasso by passing the Context from contextProvider to the module's providePicasso on
 * each get. create builds the factory from a module and provider. proxyProvidePicasso calls the
 * module method directly, without the null check that get applies.
 */
package com.tortarix.base.di.components;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PicassoModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final PicassoModule module;

  private final Provider<Context> contextProvider;

  public PicassoModule_ProvidePicassoFactory(
      PicassoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // A null from providePicasso fails here with a NullPointerException carrying this message,
    // instead of being injected.
    return Preconditions.checkNotNull(
        module.providePicasso(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(PicassoModule module, Provider<Context> contextProvider) {
    return new PicassoModule_ProvidePicassoFactory(module, contextProvider);
  }

  /** Proxies {@link PicassoModule#providePicasso(Context)}. */
  public static Picasso proxyProvidePicasso(PicassoModule instance, Context context) {
    return instance.providePicasso(context);
  }
}
