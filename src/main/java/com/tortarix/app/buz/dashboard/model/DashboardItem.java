/*
 * Gson-mapped data for one dashboard tile. Fields are filled from JSON keys of the same name,
 * except is_realtime and icon_img, which are mapped through SerializedName. The class has only
 * getters, so its fields are not changed after parsing.
 */
package com.tortarix.app.buz.dashboard.model;

import com.google.gson.annotations.SerializedName;

public class DashboardItem {
    String icon;
    String name;
    Integer id;
    String unit;
    String color;
    String desc;

    @SerializedName("is_realtime")
    Boolean realTime;
    String url;

    /**
     * Holds whatever numeric type Gson produces. It is null if the key is absent, and
     * DashboardItemViewModel calls floatValue on it.
     */
    Number value;

    @SerializedName("icon_img")
    String iconImg;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public String getUnit() {
        return unit;
    }

    public String getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }

    public Boolean getRealTime() {
        return realTime;
    }

    public String getUrl() {
        return url;
    }

    public Number getValue() {
        return value;
    }

    public String getIconImg() {
        return iconImg;
    }
}
