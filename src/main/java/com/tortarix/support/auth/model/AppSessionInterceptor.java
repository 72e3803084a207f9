/*
 * OkHttp interceptor that hands both directions to one AppSessionManager. The outgoing request is
 * rewritten before proceeding, and the response is fed back before the caller receives it.
 */
package com.tortarix.support.auth.model;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Puts the session headers on every request of the app's client and reads the session cookie and
 * CSRF token back from every response.
 */
public class AppSessionInterceptor implements Interceptor {

    private final AppSessionManager appSessionManager;

    public AppSessionInterceptor(AppSessionManager appSessionManager) {
        this.appSessionManager = appSessionManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(appSessionManager.setHttpHeadersToRequest(chain.request()));
        // Runs after the network call and before the caller reads the body. If proceed throws an
        // IOException, this step is skipped.
        appSessionManager.updateByResponse(response);
        return response;
    }
}
