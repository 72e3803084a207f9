/*
 * Root catalog grid cut down to a fixed number of cells. When the list is longer than that, the
 * last cell is replaced by a More entry. It fetches through the base root request, trims the
 * result in remoteFetch, and shows it with the plain node adapter rather than the card adapter.
 * The limit is appended to the storage key, so lists for different limits are kept under different
 * keys.
 */
package com.tortarix.app.buz.catalog.vm;

import androidx.recyclerview.widget.RecyclerView;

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

public class AppCatalogLimitedNodeViewModel extends AppCatalogNodeViewModel {
    Integer limits;
    /**
     * A single More node reused by every fetch; its URL and id are overwritten on each trim. That
     * URL is the one the card adapter opens the more-nodes screen for.
     */
    Node      moreNode;

    public AppCatalogLimitedNodeViewModel(JLocalStorage localStorage,
                                          Retrofit retrofit,
                                          AppSessionManager appSessionManager,
                                          RouteQueueService routeQueueService,
                                          BaseActivity baseActivity,
                                          Integer limits) {
        super(localStorage, retrofit, appSessionManager, routeQueueService, baseActivity, R.color.tortarixTextColor);
        this.limits = limits;
        this.key = this.key+"_limits_"+this.limits.toString();
        moreNode = new Node();
        moreNode.setType(Node.NODE_TYPE_FOLODER);
        moreNode.setLabel("更多");
        moreNode.setIcon("apps");
    }

    @Override
    public Observable<List<Node>> remoteFetch() {
        return super.remoteFetch().map(new Func1<List<Node>, List<Node>>() {
            @Override
            public List<Node> call(List<Node> nodes) {
                // Only lists longer than the limit are cut. With limits 4 and 6 nodes, nodes 0 to
                // 2 are kept, node 3's id goes to the More entry, and the result has 4 items.
                if (nodes.size() > limits) {
                    List<Node> items = new ArrayList<>(limits);

                    for (int i = 0; i < limits - 1; i++) {
                        items.add(nodes.get(i));
                    }

                    moreNode.setUrl("/app_catalog/more_nodes");
                    // The More entry carries the id of the first hidden node, which
                    // AppCatalogMoreNodeViewModel uses as its starting point.
                    moreNode.setId(nodes.get(limits - 1).getId());
                    items.add(moreNode);

                    return items;
                } else {
                    return nodes;
                }
            }
        });
    }

    @Override
    protected void setAdapter(RecyclerView gridRecyclerView, List<Node> nodes) {
        gridRecyclerView.setAdapter(new AppCatalogRecyclerViewAdapter(nodes, colorRes, routeQueueService, baseActivity));
    }
}
