package com.tortarix.app.buz.catalog;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.activity.CatalogWithDashboardActivity;
import com.tortarix.support.route.model.NativeApp;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Opens the home screen (app catalog with dashboards) for paths beginning with CATALOG_PREFIX,
 * the page a finished login is routed to.
 */
public class CatalogApp extends NativeApp {
    public static String CATALOG_PREFIX = "/nebula_mobile/catalog.html";

    public CatalogApp(Bundle arguments, BaseActivity activity) {
        super(arguments, activity);
    }

    @Override
    public boolean shouldStartNativeApp(String url, JsonObject viewProperties) {
        if (!url.startsWith(CATALOG_PREFIX)) {
            return false;
        }
        Logger.i("打开首页");
        final CatalogApp that = this;
        // Routes are run off the main thread; the screen is started on it.
        Observable.just(that)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CatalogApp>() {
                    @Override
                    public void call(CatalogApp s) {
                        Intent i = new Intent(that.getActivity(), CatalogWithDashboardActivity.class);
                        that.getActivity().startActivityForResult(i, 1);
                    }
                });
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
