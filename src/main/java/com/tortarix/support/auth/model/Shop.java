/*
 * Gson fills the four @Expose fields. Because id is an Integer, a missing id stays null rather
 * than becoming 0.
 */
package com.tortarix.support.auth.model;

import com.google.gson.annotations.Expose;

/**
 * The shop the user works in, parsed from the context info or a SetInfo action.
 */
public class Shop {
    @Expose
    Integer id;

    @Expose
    String name;

    @Expose
    String code;

    @Expose
    String address;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only code and address can change after parsing; id and name keep their parsed values.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
