/*
 * Declares Retrofit calls, each returned as an RxJava Observable, for checking for an update and
 * for reporting deploy and download status to an update server.
 */
package com.tortarix.support.offline.api;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CodePushApi {
    /**
     * Parameters go in the query string. Retrofit leaves out any that are null, so an absent label
     * or hash is simply not sent.
     */
    @GET("/updateCheck")
    Observable<JsonObject> sync(
            @Query("deploymentKey") String deploymentKey,
            @Query("appVersion") String appVersion,
            @Query("packageHash") String packageHash,
            @Query("isCompanion") Boolean isCompanion,
            @Query("label") String label,
            @Query("clientUniqueId") String clientUniqueId
    );

    /**
     * Sent as a form-encoded body. Null fields are omitted, so the previous-deployment fields can
     * be left null.
     */
    @FormUrlEncoded
    @POST("/reportStatus/deploy")
    Observable<ResponseBody> reportDeployed(
            @Field("clientUniqueId") String clientUniqueId,
            @Field("deploymentKey") String deploymentKey,
            @Field("appVersion") String appVersion,
            @Field("label") String label,
            @Field("status") String status,
            @Field("previousDeploymentKey") String previousDeploymentKey,
            @Field("previousLabelOrAppVersion") String previousLabelOrAppVersion
    );

    @FormUrlEncoded
    @POST("/reportStatus/download")
    Observable<ResponseBody> reportDownloaded(
            @Field("clientUniqueId") String clientUniqueId,
            @Field("deploymentKey") String deploymentKey,
            @Field("label") String label
    );
}
