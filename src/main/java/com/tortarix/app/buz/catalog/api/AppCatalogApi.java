/*
 * Retrofit endpoints that return RxJava Observables of catalog nodes: one for the top level, and
 * one for the children of a folder given its numeric id.
 */
package com.tortarix.app.buz.catalog.api;

import com.tortarix.app.buz.catalog.model.Node;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface AppCatalogApi {

    @GET("/app_catalog/nodes.json")
    Observable<List<Node>> loadRootNode();

    @GET("/app_catalog/nodes/{id}/children.json")
    Observable<List<Node>> loadChildrenNode(@Path("id") Integer nodeId);
}
