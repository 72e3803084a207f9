/*
 * Gson model of a menu entry: a name plus an Action read from args.
 */
package com.tortarix.support.auth.model;

import com.google.gson.annotations.Expose;
import com.tortarix.support.route.model.Action;

public class Menu {
    @Expose
    String name;

    @Expose
    Action args;
}
