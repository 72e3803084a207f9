/*
 * Dagger Factory for LanguageSupport: each get pulls a Context from its provider and passes it to
 * the module's provide method. A null result becomes a NullPointerException with the message
 * below. create only wraps its arguments, and proxyProvideLanguageSupport calls the module
 * directly with no null check.
 */
package com.tortarix.support.lang.di.modules;

import android.content.Context;

import com.tortarix.support.lang.model.LanguageSupport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanguageSupportModule_ProvideLanguageSupportFactory
    implements Factory<LanguageSupport>
{
  private final LanguageSupportModule module;

  private final Provider<Context> contextProvider;

  public LanguageSupportModule_ProvideLanguageSupportFactory(
      LanguageSupportModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguageSupport get() {
    return Preconditions.checkNotNull(
        module.provideLanguageSupport(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LanguageSupport> create(
      LanguageSupportModule module, Provider<Context> contextProvider) {
    return new LanguageSupportModule_ProvideLanguageSupportFactory(module, contextProvider);
  }

  public static LanguageSupport proxyProvideLanguageSupport(
      LanguageSupportModule instance, Context context) {
    return instance.provideLanguageSupport(context);
  }
}
