package com.tortarix.app.buz.catalog.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.vm.AppCatalogChildrenNodeViewModel;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.AppCatalogNodeActivityBinding;

/**
 * The nodes of one catalog folder as a grid of cards, titled with the folder's (or shop's) name.
 */
public class AppCatalogChildrenActivity extends BaseActivity {
    /**
     * Extra keys: the toolbar title and the folder's node id (an Integer).
     */
    public static String TITLE = "title";
    public static String FOLDER_ID = "folder_id";

    AppCatalogNodeActivityBinding appCatalogNodeActivityBinding;
    AppCatalogChildrenNodeViewModel nodeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer folderId = getIntent().getIntExtra(FOLDER_ID, 0);
        nodeViewModel = new AppCatalogChildrenNodeViewModel(jSessionLocalStorage, retrofit, appSessionManager, routeQueueService, this, folderId);

        appCatalogNodeActivityBinding = DataBindingUtil.setContentView(this, R.layout.app_catalog_node_activity);
        appCatalogNodeActivityBinding.toolbar.setTitle(getIntent().getStringExtra(TITLE));
        setSupportActionBar(appCatalogNodeActivityBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        nodeViewModel.attachToRecyclerView(appCatalogNodeActivityBinding.nodes, subscriptionList);
    }

    @Override
    public View getSnackBarRootView() {
        return appCatalogNodeActivityBinding.coordinatorContainer;
    }
}
