package com.tortarix.app.buz.catalog.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.vm.AppCatalogMoreNodeViewModel;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.AppCatalogNodeListActivityBinding;

/**
 * The root catalog nodes that did not fit on the home grid, from the first hidden one on.
 */
public class AppCatalogMoreActivity extends BaseActivity {
    /**
     * Extra keys: the toolbar title and the id (an Integer) of the first node to show.
     */
    public static String TITLE = "title";
    public static String START_NODE_ID = "start_node_id";

    AppCatalogNodeListActivityBinding appCatalogNodeListActivityBinding;
    AppCatalogMoreNodeViewModel nodeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer startNodeId = getIntent().getIntExtra(START_NODE_ID, 0);
        nodeViewModel = new AppCatalogMoreNodeViewModel(jSessionLocalStorage, retrofit, appSessionManager, routeQueueService, this, startNodeId);

        appCatalogNodeListActivityBinding = DataBindingUtil.setContentView(this, R.layout.app_catalog_node_list_activity);
        appCatalogNodeListActivityBinding.toolbar.setTitle(getIntent().getStringExtra(TITLE));
        setSupportActionBar(appCatalogNodeListActivityBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        nodeViewModel.attachToRecyclerView(appCatalogNodeListActivityBinding.nodes, subscriptionList);
    }

    @Override
    public View getSnackBarRootView() {
        return appCatalogNodeListActivityBinding.coordinatorContainer;
    }
}
