/*
 * Builds the OfflineApi client from the given Retrofit instance and turns a local collection into
 * an update request. The codes already held, or an empty list when local is null, are wrapped in a
 * PostBody with fixed org code and version strings and posted through updateOffline.
 */
package com.tortarix.support.offline.model.loader;

import com.tortarix.support.offline.api.OfflineApi;
import com.tortarix.support.offline.model.PostBody;
import com.tortarix.support.offline.model.PostResp;
import com.tortarix.support.offline.model.WebAppCollection;
import com.tortarix.support.offline.model.WebCode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class NetWorkLoader {
    Retrofit apiCreator;

    OfflineApi offlineApi;

    public NetWorkLoader(Retrofit apiCreator) {
        this.apiCreator = apiCreator;
        this.offlineApi = this.apiCreator.create(OfflineApi.class);
    }

    public Observable<PostResp> loadFromNetwork(final WebAppCollection local) {
        List<WebCode> localCodes = new ArrayList<WebCode>();
        if (local != null) {
            localCodes = local.getWebCodes();
        }
        PostBody postBody = new PostBody(localCodes);
        postBody.setOrgCode("null");
        postBody.setVersion("4.0.4");
        return this.offlineApi.updateOffline("nm", postBody);
    }
}
