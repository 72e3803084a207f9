/*
 * Declares one Retrofit POST that sends a PostBody as the request body to a path built from the
 * backend name, and yields a PostResp.
 */
package com.tortarix.support.offline.api;

import com.tortarix.support.offline.model.PostBody;
import com.tortarix.support.offline.model.PostResp;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface OfflineApi {
	@POST("/v1/mobile/web_apps/{web_app_backend}.json")
	Observable<PostResp> updateOffline(@Path("web_app_backend") String webAppBackend, @Body PostBody offlineConfig);
}
