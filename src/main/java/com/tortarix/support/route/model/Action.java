/*
 * Route command: a name that ActionProcessor uses to pick a processor, plus free-form JSON args
 * that the processor reads. Gson fills it from server responses, and toParcelableAction converts
 * it to the ParcelableAction form that BundleProcessor hands to finishWithAction.
 */
package com.tortarix.support.route.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

public class Action {

    @Expose
    String action;

    @Expose
    JsonObject args;

    /**
     * Builds a "web" action whose args hold path, source and webClickedAt, which is the
     * System.currentTimeMillis() value taken at the moment of this call.
     */
    public static Action webAction(String path, String source) {
        JsonObject args = new JsonObject();
        args.addProperty("path", path);
        args.addProperty("source", source);
        args.addProperty("webClickedAt", System.currentTimeMillis());
        return new Action("web", args);
    }

    public Action() {
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setArgs(JsonObject args) {
        this.args = args;
    }

    public Action(String action, JsonObject args) {
        this.action = action;
        this.args = args;
    }

    public ParcelableAction toParcelableAction() {
        return new ParcelableAction(this.action, this.args);
    }

    public String getAction() {
        return action;
    }

    public JsonObject getArgs() {
        return args;
    }
}
