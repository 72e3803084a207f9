/*
 * Builds the app-wide TortarixConfig by reading config.json from the assets as UTF-8, parsing it
 * with Gson and then overriding its main host.
 */
package com.tortarix.support.config.di.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.config.model.TortarixConfig;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;

@Module
public class ConfigModule {


    /**
     * Singleton scope makes Dagger read and parse the asset once per component. If reading throws
     * IOException, the stack trace is printed and null is returned, which the factory's
     * checkNotNull rejects with a NullPointerException.
     */
    @Provides
    @Singleton
    TortarixConfig provideTortarixConfig(Context appContext) {
        try {
            String jsonConfig = IOUtils.toString(appContext.getAssets().open("config.json"), Charset.forName("utf-8"));
            Gson gson = new Gson();
            TortarixConfig tortarixConfig = gson.fromJson(jsonConfig, TortarixConfig.class);
            // Any mainHost value from the JSON is replaced by what Hosts.url returns for this
            // fixed address.
            tortarixConfig.setMainHost(Hosts.url("https://api.example"));
            return tortarixConfig;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
