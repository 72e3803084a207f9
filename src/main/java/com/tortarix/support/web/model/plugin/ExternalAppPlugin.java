/*
 * Opens links and other apps on behalf of page script. openURL fires an ACTION_VIEW intent for the
 * given URI. openApp reads an android descriptor and, when the package is installed, starts the
 * named component with string extras; otherwise, or if starting it fails, it opens the install
 * URL. Both methods reply success once an intent has been started.
 */
package com.tortarix.support.web.model.plugin;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.XWebPlugin;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExternalAppPlugin extends XWebPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if(action.equals("openURL")) {
            this.openURL(args, callbackContext);
            return true;
        } else if(action.equals("openApp")) {
            this.openApp(args, callbackContext);
            return true;
        }
        return false;
    }

    @PluginMethod
    public void openURL(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The URI is parsed as given. If no activity can handle it, startActivity throws and the
        // callback gets no reply.
        String URL = args.getString(0);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(URL));
        this.cordova.getActivity().startActivity(intent);
        callbackContext.success();
    }

    /*
     {
        android: {
            package: 'package',
            class: 'class',
            params: {},
            action: 'action',
            install_url: 'http'
        }
     }
     */
    @PluginMethod
    public void openApp(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // package, class, install_url and params are required and throw JSONException if absent;
        // action is optional and is null when missing.
        JSONObject data = args.getJSONObject(0);
        JSONObject android = data.getJSONObject("android");
        String package_name = android.getString("package");
        String active_class = android.getString("class");
        String install_url = android.getString("install_url");
        String action = android.optString("action", null);
        JSONObject params = android.getJSONObject("params");
        // Launching the host app's own package is refused, compared case-insensitively, and the
        // callback gets an error.
        if(package_name.equalsIgnoreCase(this.cordova.getActivity().getPackageName())) {
            callbackContext.error("package not allowed");
            return;
        }
        if(this.isApplicationInstalled(package_name)) {
            Intent intent = new Intent();
            if(action != null) {
                intent.setAction(action);
            }
            intent.setComponent(new ComponentName(package_name, active_class));
            // Every params value is passed as a string extra; getString turns numbers and booleans
            // into text, so {"id": 5} becomes extra id = "5".
            for(Iterator iterator = params.keys(); iterator.hasNext();) {
                String paramkey = (String) iterator.next();
                intent.putExtra(paramkey, params.getString(paramkey));
            }
            // If the component cannot be started, for example because the class name is wrong, the
            // install URL is opened instead. That second startActivity is not wrapped in a try.
            try {
                this.cordova.getActivity().startActivity(intent);
            } catch (Exception e) {
                Intent goInstall = new Intent(Intent.ACTION_VIEW);
                goInstall.setData(Uri.parse(install_url));
                this.cordova.getActivity().startActivity(goInstall);
            }
        } else {
            Intent goInstall = new Intent(Intent.ACTION_VIEW);
            goInstall.setData(Uri.parse(install_url));
            this.cordova.getActivity().startActivity(goInstall);
        }
        callbackContext.success();
    }

    /**
     * Scans all installed packages and compares names case-insensitively. A NullPointerException,
     * such as one from a missing activity, counts as not installed.
     */
    private boolean isApplicationInstalled(String packageName) {

        try
        {
            List<PackageInfo> packages = this.cordova.getActivity().getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
            return false;

        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }
}
