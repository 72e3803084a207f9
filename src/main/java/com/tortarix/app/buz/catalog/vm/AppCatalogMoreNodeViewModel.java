/*
 * Full root catalog list, starting from a given node, shown behind the More entry. It fetches
 * through the base root request and drops every node before the one whose id equals startNodeId,
 * keeping that node and all after it. Its storage key gets a _more suffix.
 */
package com.tortarix.app.buz.catalog.vm;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.model.Node;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.nebula.R;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.route.service.RouteQueueService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

public class AppCatalogMoreNodeViewModel extends AppCatalogNodeViewModel {
    Integer startNodeId;

    public AppCatalogMoreNodeViewModel(JLocalStorage localStorage,
                                       Retrofit retrofit,
                                       AppSessionManager appSessionManager,
                                       RouteQueueService routeQueueService,
                                       BaseActivity baseActivity,
                                       Integer startNodeId) {
        super(localStorage, retrofit, appSessionManager, routeQueueService, baseActivity, R.color.colorPrimary);
        this.startNodeId = startNodeId;
        this.key = this.key+"_more";
    }

    @Override
    public Observable<List<Node>> remoteFetch() {
        return super.remoteFetch().map(new Func1<List<Node>, List<Node>>() {
            @Override
            public List<Node> call(List<Node> nodes) {
                Integer startIndex = 0;

                // The loop scans the whole list, so if several nodes share the id, the last match
                // wins. Nodes with null ids are skipped. With no match, startIndex stays 0 and the
                // full list is returned.
                for(int i=0;i<nodes.size();i++) {
                    if (null != nodes.get(i).getId() && nodes.get(i).getId().equals(startNodeId)) {
                        startIndex = i;
                    }
                }

                ArrayList<Node> items = new ArrayList<>();
                // For example, ids [1, 2, 3, 4, 5] with startNodeId 4 give startIndex 3 and the
                // result [4, 5].
                for (int i = startIndex; i < nodes.size(); i++) {
                    items.add(nodes.get(i));
                }
                return items;
            }
        });
    }
}
