/*
 * Retrofit endpoints that fetch one Content by its URID from a JSON resource, either as an RxJava
 * Observable or as a Call to execute synchronously or enqueue.
 */
package com.tortarix.support.content.api;

import com.tortarix.support.content.model.Content;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ContentApi {

    @GET("/content_node/contents/{urid}.json")
    Observable<Content> loadContentByURID(@Path("urid") String contentUrid);

    @GET("/content_node/contents/{urid}.json")
    Call<Content> syncLoadContentByURID(@Path("urid") String contentUrid);

}
