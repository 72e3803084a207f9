/*
 * Bridges Gson and org.json objects by serializing one to JSON text and parsing that text with the
 * other library.
 */
package com.tortarix.base.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between Gson's JsonObject and org.json's JSONObject through their JSON text. Null stays
 * null.
 */
public class JSONConvert {

    public static JSONObject from(JsonObject jsonObject) {
        if (jsonObject == null) return null;
        try {
            return new JSONObject(jsonObject.toString());
        } catch (JSONException e) {
            // JSONException is checked. Wrapping it keeps from free of a throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    public static JsonObject from(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        return JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
    }
}
