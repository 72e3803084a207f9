/*
 * Dagger module that supplies the app's ReactNativeHost, a TortarixReactNativeHost built from the
 * application object, scoped as a singleton so injection sites in that component share one host.
 */
package com.tortarix.support.react.di.components;

import com.facebook.react.ReactNativeHost;
import com.tortarix.app.TortarixApp;
import com.tortarix.support.react.model.TortarixReactNativeHost;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ReactNativeModule {
    // react-native 支持
    @Provides
    @Singleton
    ReactNativeHost provideReactNativeHost (TortarixApp application) {
        return new TortarixReactNativeHost(application);
    }

}
