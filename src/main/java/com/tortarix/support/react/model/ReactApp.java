/*
 * Pairs a path with a React module name, both set once in the constructor; getPath exposes the
 * path, and start packs the module name into an Intent that opens TortarixReactActivity.
 */
package com.tortarix.support.react.model;

import android.content.Intent;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.support.react.activity.TortarixReactActivity;

/**
 * A fixed in-app path that opens the React module moduleName instead of a web page.
 */
public class ReactApp {

    private String path;

    private String moduleName;

    public ReactApp(String path, String moduleName) {
        this.path = path;
        this.moduleName = moduleName;
    }

    public String getPath() {
        return path;
    }

    /**
     * Starts the React screen for the module, with the caller's context string and no JSON
     * params, as the /rn.html branch of ReactNativeApp does.
     */
    public void start(BaseActivity activity, String contextString) {
        Intent intent = new Intent(activity, TortarixReactActivity.class);

        intent.putExtra(TortarixReactActivity.CONTEXT_STRING_ARGS_NAME, contextString);
        intent.putExtra(TortarixReactActivity.MODULE_NAME, moduleName);
        // The params extra is always the literal empty JSON object, so the React screen receives
        // an object with no keys rather than a missing extra.
        intent.putExtra(TortarixReactActivity.JSON_PARAMS_NAME, "{}");

        // Started for a result with the fixed request code 0, so the answer comes back to the
        // calling activity's onActivityResult under that code.
        activity.startActivityForResult(intent, 0);
    }
}
