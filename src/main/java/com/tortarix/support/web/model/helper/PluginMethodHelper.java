/*
 * Collects the names of a class's public methods that carry the PluginMethod annotation into a
 * JSON array.
 */
package com.tortarix.support.web.model.helper;

import com.tortarix.support.web.model.PluginMethod;

import java.lang.reflect.Method;

import org.json.JSONArray;

public class PluginMethodHelper {
    public static JSONArray pluginMethodsFromClass(Class klz) {
        JSONArray methods = new JSONArray();
        // getMethods covers inherited public methods as well, in no fixed order, and an overloaded
        // annotated name is added once per overload.
        for(Method method: klz.getMethods()) {
            if(method.isAnnotationPresent(PluginMethod.class)) {
                methods.put(method.getName());
            }
        }
        return methods;

    }
}
