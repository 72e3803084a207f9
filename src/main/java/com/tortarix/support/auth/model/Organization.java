/*
 * Gson model filled only through its @Expose fields; code and name stay null when absent from the
 * JSON.
 */
package com.tortarix.support.auth.model;

import com.google.gson.annotations.Expose;

/**
 * The retailer organisation of the logged-in user.
 */
public class Organization {
    @Expose
    String code;

    @Expose
    String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
