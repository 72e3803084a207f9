/*
 * Supplies the two local storage objects to the dependency graph, each built from the injected
 * Android Context and marked @Singleton so a component with that scope keeps one of each.
 */
package com.tortarix.base.jlocalstorage.di.modules;

import android.content.Context;

import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.base.jlocalstorage.model.JSessionLocalStorage;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class JLocalStorageModule {
    @Provides
    @Singleton
    JLocalStorage provideJLocalStorage(Context context){
        return new JLocalStorage(context);
    }

    @Provides
    @Singleton
    JSessionLocalStorage provideJSessionLocalStorage(Context context){
        return new JSessionLocalStorage(context);
    }
}
