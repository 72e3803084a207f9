/*
 * Web page that, once a shop is chosen, opens the catalog children screen for the node id it was
 * started with, titled by the shop name.
 */
package com.tortarix.app.buz.catalog.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tortarix.support.web.activity.WebActivity;

public class ShopSelectedActivity extends WebActivity {

    public static String NODE_ID = "node_id";
    private Integer nodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields node id 0.
        nodeId = getIntent().getIntExtra(NODE_ID, 0);
    }

    @Override
    public void shopSelected(String shopName) {
        final Intent intent = new Intent(this, AppCatalogChildrenActivity.class);
        intent.putExtra(AppCatalogChildrenActivity.FOLDER_ID, nodeId);
        intent.putExtra(AppCatalogChildrenActivity.TITLE, shopName);
        this.startActivityForResult(intent, 1);
    }
}
