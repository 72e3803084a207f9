/*
 * Ready-made "nop" action with empty args, shared through a static instance.
 */
package com.tortarix.support.route.model;

import com.google.gson.JsonObject;

public class NopAction extends Action {
    public static NopAction nopAction = new NopAction();

    public NopAction() {
        super("nop", new JsonObject());
    }
}
