/*
 * Chooses where a shop-scoped catalog opens, based on the shop context in the current session. The
 * two jump methods, one for BaseActivity callers and one for TortarixReactActivity callers, open
 * the node's children directly when the session has exactly one shop with an id. Otherwise they
 * open a shop picker carrying the node's id and URL. shouldStartNativeApp checks shop-selector
 * URLs that carry auto_nc and, in the same one-shop case, opens the catalog node for that shop and
 * returns true. In every other case it returns false.
 */
package com.tortarix.app.buz.shopselect;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.activity.AppCatalogChildrenActivity;
import com.tortarix.app.buz.catalog.activity.CatalogNodeActivity;
import com.tortarix.app.buz.catalog.activity.ShopSelectedActivity;
import com.tortarix.app.buz.catalog.model.Node;
import com.tortarix.base.util.PathHelper;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.Shop;
import com.tortarix.support.react.activity.TortarixReactActivity;
import com.tortarix.support.route.model.NativeApp;
import com.tortarix.support.web.activity.WebActivity;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class ShopSelectApp extends NativeApp {
    /**
     * Matched with startsWith, so any longer path beginning with this prefix also qualifies.
     */
    public static String SHOP_SELECT_APP_PATH = "/webapps/shop_selector/app";

    public ShopSelectApp(Bundle savedInstanceState, BaseActivity activity) {
        super(savedInstanceState, activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void jumpToShopApp(BaseActivity baseActivity, Node node){
        Logger.i("========ShopSelect===========!");
        Logger.i(String.valueOf(node.getId()));
        AppSession appSession = baseActivity.getAppSessionManager().getAppSession();

        // All four conditions must hold for the one-shop branch. A null session or context info, a
        // shop count other than 1, or a null shop id falls through to the picker; for example, a
        // shop count of 2 opens ShopSelectedActivity.
        if (appSession != null && appSession.getContextInfo() != null &&
                appSession.getContextInfo().getShopSize() == 1 &&
                appSession.getContextInfo().getShopId() != null) {
            Intent intent = new Intent(baseActivity, AppCatalogChildrenActivity.class);
            // getShop() may be null for a one-shop session with a shop id, as in shouldStartNativeApp.
            Shop shop = appSession.getContextInfo().getShop();
            // The title falls back to an empty string when either the shop or its name is null,
            // and FOLDER_ID carries the node id.
            String shopName = shop != null && shop.getName() != null ? shop.getName() : "";
            intent.putExtra(AppCatalogChildrenActivity.TITLE, shopName);
            intent.putExtra(AppCatalogChildrenActivity.FOLDER_ID, node.getId());
            // setFlags replaces any flags already set, then addFlags adds the read-permission
            // flag; both branches use request code 1.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
            baseActivity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(baseActivity, ShopSelectedActivity.class);
            intent.putExtra(ShopSelectedActivity.NODE_ID,node.getId());
            intent.putExtra(WebActivity.PATH_ARGS_NAME,node.getUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
            baseActivity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Repeats jumpToShopApp's branching and extras for callers running in a TortarixReactActivity,
     * leaving out only the logging, so a change to the rules in one method has to be copied to the
     * other.
     */
    public static void jumpToShopAppFromReact(TortarixReactActivity baseActivity, Node node){
        AppSession appSession = baseActivity.getAppSessionManager().getAppSession();

        if (appSession != null && appSession.getContextInfo() != null &&
                appSession.getContextInfo().getShopSize() == 1 &&
                appSession.getContextInfo().getShopId() != null) {
            Intent intent = new Intent(baseActivity, AppCatalogChildrenActivity.class);
            Shop shop = appSession.getContextInfo().getShop();
            String shopName = shop != null && shop.getName() != null ? shop.getName() : "";
            intent.putExtra(AppCatalogChildrenActivity.TITLE, shopName);
            intent.putExtra(AppCatalogChildrenActivity.FOLDER_ID, node.getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
            baseActivity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(baseActivity, ShopSelectedActivity.class);
            intent.putExtra(ShopSelectedActivity.NODE_ID,node.getId());
            intent.putExtra(WebActivity.PATH_ARGS_NAME,node.getUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
            baseActivity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public boolean shouldStartNativeApp(String url, JsonObject appContext) {
        // The URL's path and its parsed query parameters are both read before the match is tested.
        String path = PathHelper.readPath(url);
        AppSession appSession = getActivity().getAppSessionManager().getAppSession();
        Map<String, String> param = PathHelper.getParamsMap(PathHelper.readQueryString(url), "utf-8");
        // Needs the selector path prefix, an auto_nc query key (its value is ignored) and the same
        // one-shop session test as the jump methods. A matching URL in a two-shop session still
        // returns false.
        if (path.startsWith(SHOP_SELECT_APP_PATH) && param.containsKey("auto_nc") && appSession != null &&
                appSession.getContextInfo() != null && appSession.getContextInfo().getShopSize() == 1
                && appSession.getContextInfo().getShopId() != null) {
            Intent intent = new Intent(getActivity(), CatalogNodeActivity.class);
            // Passes the fixed id "NC" and node type "app", together with the session's shop id,
            // to CatalogNodeActivity.
            intent.putExtra(CatalogNodeActivity.INTENT_KEY_ID, "NC");
            intent.putExtra(CatalogNodeActivity.INTENT_KEY_NODE_TYPE, "app");
            intent.putExtra(CatalogNodeActivity.INTENT_SHOP_ID, appSession.getContextInfo().getShopId());
            Shop shop = appSession.getContextInfo().getShop();
            // A missing shop gives an empty title.
            String shopName = shop != null ? shop.getName() : "";
            intent.putExtra(CatalogNodeActivity.INTENT_KEY_TITLE, shopName);
            getActivity().startActivityForResult(intent, 1);
            return true;
        }
        return false;
    }
}
