/*
 * Dagger module that supplies one app-wide WebkitCookieManagerProxy. It is built with a null first
 * argument, an accept-all cookie policy and the injected Context.
 */
package com.tortarix.support.web.di.modules;

import android.content.Context;

import com.tortarix.support.web.model.WebkitCookieManagerProxy;

import dagger.Provides;

import java.net.CookiePolicy;

import javax.inject.Singleton;

@dagger.Module
public class XWebModule {
    @Provides
    @Singleton
    WebkitCookieManagerProxy provideWebkitCookieManagerProxy(Context context) {
        return new WebkitCookieManagerProxy(null, CookiePolicy.ACCEPT_ALL,context);
    }
}
