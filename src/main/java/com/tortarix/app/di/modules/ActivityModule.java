/*
 * Dagger module that binds the hosting activity and a copy of its saved state, each provided once
 * per activity scope.
 */
package com.tortarix.app.di.modules;

import android.os.Bundle;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.base.di.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final BaseActivity activity;
    private final Bundle savedInstanceState;

    public ActivityModule(BaseActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // Copies the entries into a new Bundle, so adding or removing keys through the provided
        // bundle leaves the caller's bundle unchanged.
        this.savedInstanceState = new Bundle();
        this.savedInstanceState.putAll(savedInstanceState);
    }

    @PerActivity
    @Provides
    BaseActivity activity() {
        return this.activity;
    }

    @PerActivity
    @Provides
    Bundle bundle() {
        return savedInstanceState;
    }

}
