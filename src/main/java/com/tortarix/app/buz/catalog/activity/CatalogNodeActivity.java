package com.tortarix.app.buz.catalog.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.model.CatalogNode;
import com.tortarix.app.buz.catalog.vm.CatalogNodeViewModel;
import com.tortarix.app.buz.catalog.vm.GroupedCatalogNode;
import com.tortarix.app.buz.catalog.vm.ViewPagerAdaptor;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.CatalogNodeActivityBinding;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Shows the child nodes of one catalog node, identified by the intent extras below, using the same
 * paged adapter as the main screen.
 */
public class CatalogNodeActivity extends BaseActivity {
    CatalogNodeActivityBinding catalogNodeActivityBinding;
    CatalogNodeViewModel catalogNodeViewModel;
    PublishSubject<CatalogNode> catalogNodePublishSubject;
    /**
     * Extra keys read by CatalogNodeViewModel from the launching intent.
     */
    public static String INTENT_KEY_ID = "id";
    public static String INTENT_KEY_NODE_TYPE = "node_type";
    public static String INTENT_KEY_TITLE = "title";
    public static String INTENT_SHOP_ID="shop_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model receives the intent before the null check below, so it must tolerate a
        // null intent.
        catalogNodeViewModel = new CatalogNodeViewModel(retrofit, routeQueueService, appSessionManager,jLocalStorage, getIntent());
        catalogNodeActivityBinding = DataBindingUtil.setContentView(this, R.layout.catalog_node_activity);
        catalogNodeActivityBinding.toolbar.setTitle(catalogNodeViewModel.getTitle());
        setSupportActionBar(catalogNodeActivityBinding.toolbar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catalogNodePublishSubject = PublishSubject.create();
        // Without an intent there is no node to show, so the screen closes. The refresh listener
        // is then never attached.
        if (getIntent() == null) {
            finish();
            return;
        }
        catalogNodeActivityBinding.swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
        catalogNodeActivityBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                catalogNodeViewModel.loadNodes();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        addSubscription(catalogNodeViewModel.getLoadingState().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                catalogNodeActivityBinding.swipeRefreshLayout.setRefreshing(aBoolean);
            }
        }));
        addSubscription(catalogNodeViewModel.getGroupedCatalogNodes().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupedCatalogNode>() {
            @Override
            public void call(GroupedCatalogNode groupedCatalogNode) {
                updateViewAdaptor(groupedCatalogNode);
            }
        }));
        // Clicks made on these pages go to this screen's view model, which may open a deeper node
        // screen.
        addSubscription(catalogNodePublishSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CatalogNode>() {
            @Override
            public void call(CatalogNode catalogNode) {
                catalogNodeViewModel.onCatalogNodeClicked(catalogNode);
            }
        }));

        // Unlike the main screen, this reloads on every resume, so the content is current after
        // returning from a child screen.
        catalogNodeViewModel.loadNodes();
    }

    /**
     * Replacing the adapter resets the pager to the first page; this screen has no page indicators
     * to keep in sync.
     */
    private void updateViewAdaptor(GroupedCatalogNode groupedCatalogNode) {
        ViewPagerAdaptor adaptor = new ViewPagerAdaptor(LayoutInflater.from(catalogNodeActivityBinding.nodeContainer.getContext()), groupedCatalogNode,catalogNodePublishSubject,contentImageService);
        catalogNodeActivityBinding.nodeContainer.setAdapter(adaptor);
    }
}
