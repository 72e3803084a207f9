// Stand-in for CodePush's com.microsoft.codepush.react.CodePushUtils (not served here): the JSON
// helpers the app calls, converting org.json values to the React stand-in's maps and arrays.
package com.microsoft.codepush.react;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class CodePushUtils {

    public static WritableMap convertJsonObjectToWritable(JSONObject jsonObj) {
        WritableMap map = Arguments.createMap();
        for (Iterator<String> keys = jsonObj.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Unlisted values become null here, where CodePush's helper throws
            // CodePushUnknownException for an object it does not recognise.
            Object value = jsonObj.opt(key);
            if (value instanceof JSONObject) map.putMap(key, convertJsonObjectToWritable((JSONObject) value));
            else if (value instanceof JSONArray) map.putArray(key, convertJsonArrayToWritable((JSONArray) value));
            else if (value instanceof String) map.putString(key, (String) value);
            else if (value instanceof Integer) map.putInt(key, (Integer) value);
            else if (value instanceof Number) map.putDouble(key, ((Number) value).doubleValue());
            else if (value instanceof Boolean) map.putBoolean(key, (Boolean) value);
            else map.putNull(key);
        }
        return map;
    }

    private static WritableArray convertJsonArrayToWritable(JSONArray jsonArr) {
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < jsonArr.length(); i++) {
            Object value = jsonArr.opt(i);
            if (value instanceof JSONObject) array.pushMap(convertJsonObjectToWritable((JSONObject) value));
            else if (value instanceof JSONArray) array.pushArray(convertJsonArrayToWritable((JSONArray) value));
            else if (value instanceof String) array.pushString((String) value);
            else if (value instanceof Integer) array.pushInt((Integer) value);
            else if (value instanceof Number) array.pushDouble(((Number) value).doubleValue());
            else if (value instanceof Boolean) array.pushBoolean((Boolean) value);
            else array.pushNull();
        }
        return array;
    }

    public static void logBundleUrl(String path) {
        Log.i("CodePush", "JS bundle in use: " + path);
    }

    public static void setJSONValueForKey(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new CodePushUnknownException("Unable to set " + key + " in " + json, e);
        }
    }
}
