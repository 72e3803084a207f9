/*
 * Retrofit declarations for the catalog data.json resource. It can be fetched plain, or filtered
 * by node_type, id and optionally shop_id query parameters. There is also a Call that downloads
 * the raw body of any URL.
 */
package com.tortarix.app.buz.catalog.api;

import com.tortarix.app.buz.catalog.model.CatalogNodeHttpResp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 获取分类节点
 */

public interface NodeApi {

    @GET("/tortarix_catalog/apps/data.json")
    Observable<CatalogNodeHttpResp> loadAppData();

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, unlike
     * the root-relative path above.
     */
    @GET("tortarix_catalog/apps/data.json")
    Observable<CatalogNodeHttpResp> loadNodeData(@Query("node_type") String node_type, @Query("id") String id);

    @GET("tortarix_catalog/apps/data.json")
    Observable<CatalogNodeHttpResp> loadNodeData(@Query("node_type") String node_type, @Query("id") String id,@Query("shop_id") String shop_id);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

}
