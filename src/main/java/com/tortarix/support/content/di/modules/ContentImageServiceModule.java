/*
 * Supplies ContentImageService to Dagger by passing the injected Picasso, ContentManager and
 * ContentStorageManager to its constructor.
 */
package com.tortarix.support.content.di.modules;

import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.tortarix.support.content.service.ContentImageService;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

@Module
public class ContentImageServiceModule {


    /**
     * Unscoped, so each injection gets a new service, while the ContentManager inside it is
     * singleton-scoped in ContentModule and therefore shared.
     */
    @Provides
    ContentImageService provideContentImageService(Picasso picasso,
                                                   ContentManager contentManager,
                                                   ContentStorageManager storageManager) {
        return new ContentImageService(picasso,contentManager,storageManager);
    }

}
