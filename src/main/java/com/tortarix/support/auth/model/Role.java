/*
 * Gson model with two @Expose fields; either getter returns null for a missing key.
 */
package com.tortarix.support.auth.model;

import com.google.gson.annotations.Expose;

/**
 * One role of the logged-in user.
 */
public class Role {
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
