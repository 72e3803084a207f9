/*
 * Sets the host activity's action bar title from a page call; setTitle is the only action handled,
 * and anything else returns false.
 */
package com.tortarix.support.web.model.plugin;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lets pages call setTitle with the title as the first argument.
 */
public class TitleSupportPlugin extends com.tortarix.support.web.model.XWebPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("setTitle")) {
            setTitle(args, callbackContext);
            return true;
        }

        return false;
    }

    @PluginMethod
    public void setTitle(JSONArray args, CallbackContext callbackContext) {
        // The host activity must be an AppCompatActivity or this cast throws ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) cordova.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // A missing first argument gives an empty title; without an action bar nothing changes
            // but success is still sent.
            actionBar.setTitle(args.optString(0));
        }
        callbackContext.success();
    }
}
