/*
 * Dagger factory for RecordImageCollection: each get() first pulls a Context from contextProvider,
 * passes it to the module's provide method and rejects a null result with the given message. The
 * static proxy takes the Context directly instead of a provider.
 */
package com.tortarix.base.audiorecord.di.modules;

import android.content.Context;

import com.tortarix.base.audiorecord.model.RecordImageCollection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioModule_ProvideRecordImageCollectionFactory
    implements Factory<RecordImageCollection> {
  private final AudioModule module;

  private final Provider<Context> contextProvider;

  public AudioModule_ProvideRecordImageCollectionFactory(
      AudioModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecordImageCollection get() {
    // contextProvider.get() runs on every call, so the Context used is whatever the provider
    // returns at that moment.
    return Preconditions.checkNotNull(
        module.provideRecordImageCollection(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecordImageCollection> create(
      AudioModule module, Provider<Context> contextProvider) {
    return new AudioModule_ProvideRecordImageCollectionFactory(module, contextProvider);
  }

  /** Proxies {@link AudioModule#provideRecordImageCollection(Context)}. */
  public static RecordImageCollection proxyProvideRecordImageCollection(
      AudioModule instance, Context context) {
    return instance.provideRecordImageCollection(context);
  }
}
