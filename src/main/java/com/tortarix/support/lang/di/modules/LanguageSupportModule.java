/*
 * Dagger module that supplies one LanguageSupport per component, built from the injected Context.
 */
package com.tortarix.support.lang.di.modules;

import android.content.Context;

import com.tortarix.support.lang.model.LanguageSupport;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class LanguageSupportModule {

    @Provides @Singleton
    LanguageSupport provideLanguageSupport(Context context){
        return new LanguageSupport(context);
    }
}
