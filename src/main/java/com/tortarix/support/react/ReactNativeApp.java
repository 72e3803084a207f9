/*
 * Routes an in-app path to a React Native screen. A fixed table of web paths is checked first,
 * ignoring case, and a match starts that ReactApp with the optional "context" argument. Otherwise
 * a path beginning "/rn.html?" is parsed: its "app" query parameter names the module, every other
 * parameter goes into a JSON string, and TortarixReactActivity is launched with both. The method
 * returns true when it started something and false for any other path.
 */
package com.tortarix.support.react;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.base.util.PathHelper;
import com.tortarix.support.react.activity.TortarixReactActivity;
import com.tortarix.support.react.model.ReactApp;
import com.tortarix.support.route.model.NativeApp;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactNativeApp extends NativeApp {

    /**
     * Fixed table of web paths that open a React app instead, filled once in the constructor.
     */
    private List<ReactApp> reactApps = new ArrayList<ReactApp>();

    public ReactNativeApp(Bundle savedInstanceState, BaseActivity activity) {
        super(savedInstanceState, activity);

        this.reactApps.add(new ReactApp("/webapps/h5/coupon_v2/app.html", "CouponApp"));
        this.reactApps.add(new ReactApp("/webapps/h5/member_detail_v2/app.html", "MemberDetailApp"));
    }

    @Override
    public boolean shouldStartNativeApp(String path, JsonObject arguments) {
        for (ReactApp ra : reactApps) {
            if (ra.getPath().equalsIgnoreCase(path)) {
                String contextString = "";

                // The "context" member is optional and defaults to an empty string; arguments
                // itself must be non-null here.
                if (arguments.has("context")) {
                    contextString = arguments.get("context").getAsString();
                }

                ra.start(this.getActivity(), contextString);
                return true;
            }
        }

        // This prefix check is case-sensitive, unlike the table lookup above. Example:
        // "/rn.html?app=Shop&id=7" gives module "Shop" and JSON {"id":"7"}.
        if (path.startsWith("/rn.html?")) {
            Logger.d("open rn app: %s", path);

            String query = PathHelper.readQueryString(path);
            Map<String, String> params = PathHelper.getParamsMap(query, "utf-8");
            String module = null;
            // A "/rn.html?" path without an "app" parameter is not handled and falls through to
            // return false.
            if (params.containsKey("app")) {
                module = params.get("app");

                JSONObject json = new JSONObject();
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    // The module parameter is left out of the JSON; the key match here ignores
                    // case.
                    if (key.equalsIgnoreCase("app")) {
                        continue;
                    } else {
                        try {
                            json.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only the presence of "actsAsRoot" matters, not its value. NEW_TASK with
                // CLEAR_TASK empties the current task, so the React screen becomes its root.
                if (params.containsKey("actsAsRoot")) {
                    Intent intent = new Intent(this.getActivity(), TortarixReactActivity.class)
                            .setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    intent.putExtra(TortarixReactActivity.CONTEXT_STRING_ARGS_NAME, "");
                    intent.putExtra(TortarixReactActivity.MODULE_NAME, module);
                    intent.putExtra(TortarixReactActivity.JSON_PARAMS_NAME, json.toString());

                    // Both branches pass the same extras: an empty context string, the module and
                    // the JSON text.
                    this.getActivity().startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(this.getActivity(), TortarixReactActivity.class);

                    intent.putExtra(TortarixReactActivity.CONTEXT_STRING_ARGS_NAME, "");
                    intent.putExtra(TortarixReactActivity.MODULE_NAME, module);
                    intent.putExtra(TortarixReactActivity.JSON_PARAMS_NAME, json.toString());

                    this.getActivity().startActivityForResult(intent, 0);
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
