/*
 * Dagger module supplying Picasso through Picasso.with, built from the graph's injected Context.
 */
package com.tortarix.base.di.components;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

@Module
public class PicassoModule {

    @Provides
    Picasso providePicasso(Context context) {
        return Picasso.with(context);
    }
}
