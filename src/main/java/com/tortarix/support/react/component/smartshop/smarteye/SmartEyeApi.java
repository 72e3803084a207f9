/*
 * Retrofit interface that fetches one image camera's data for a given day, returned as a raw
 * response body inside an RxJava Observable; the header map becomes request headers, id fills the
 * path and day is sent as a query parameter.
 */
package com.tortarix.support.react.component.smartshop.smarteye;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface SmartEyeApi {

    @GET("imagecams/{id}/data")
    Observable<ResponseBody> getImageCamDataByDate(@HeaderMap Map<String, String> token, @Path("id") String imageCamId, @Query("day") String day);

}
