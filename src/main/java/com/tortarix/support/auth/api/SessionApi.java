/*
 * Retrofit endpoint that POSTs the logout call and emits the reply as a JsonObject.
 */
package com.tortarix.support.auth.api;

import com.google.gson.JsonObject;

import retrofit2.http.POST;

import rx.Observable;

public interface SessionApi {

    @POST("/nebula_mobile/logout.json")
    Observable<JsonObject> logout();

}
