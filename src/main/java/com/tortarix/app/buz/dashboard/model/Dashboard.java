package com.tortarix.app.buz.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * One dashboard page of /dashboard/base_interfaces/load_dashboards.json: its name, its KPI items
 * and when its data were last uploaded (epoch milliseconds, may be absent).
 */
public class Dashboard {
    String name;

    List<DashboardItem> items;

    /**
     * Kept as a number: the plain Gson of the main Retrofit does not parse dates.
     */
    @SerializedName("last_updated_at")
    Long lastUpdatedAt;

    public String getName() {
        return name;
    }

    public List<DashboardItem> getDashboardItems() {
        return items;
    }

    public Date getLastUpdatedAt() {
        return lastUpdatedAt == null ? null : new Date(lastUpdatedAt);
    }
}
