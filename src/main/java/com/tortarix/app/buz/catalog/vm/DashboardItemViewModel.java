/*
 * Turns one DashboardItem into four observable strings for data binding, all set once in the
 * constructor, so later changes to the item are not reflected. Values above 100000 are divided by
 * 10000 and the unit gets "万" in front. The value is then formatted to one decimal place, and a
 * trailing ".0" is dropped.
 */
package com.tortarix.app.buz.catalog.vm;

import androidx.databinding.ObservableField;

import com.tortarix.app.buz.dashboard.model.DashboardItem;

import java.util.Locale;

public class DashboardItemViewModel {

    private ObservableField<String> title = new ObservableField<>();
    private ObservableField<String> desc = new ObservableField<>();
    private ObservableField<String> unit = new ObservableField<>();
    private ObservableField<String> value = new ObservableField<>();

    private DashboardItem dashboardItem;
    public DashboardItemViewModel(DashboardItem dashboardItem) {
        this.dashboardItem = dashboardItem;
        title.set(dashboardItem.getName());
        desc.set(this.dashboardItem.getDesc());
        unit.set(this.dashboardItem.getUnit());

        // Example: 250000 becomes 25 with unit "万" plus the item's unit, while exactly 100000 is
        // left unscaled. A null value throws here.
        Float f = dashboardItem.getValue().floatValue();
        if (f > 100000) {
            f = f / 10000;
            unit.set("万" + this.dashboardItem.getUnit());
        }
        // Locale.CHINESE gives '.' as the decimal separator, so the split below finds the
        // fraction.
        String formatStr = String.format(Locale.CHINESE, "%.1f", f);

        String[] segments = formatStr.split("\\.");
        // "12.0" becomes "12", while "12.5" stays as it is.
        if (segments.length > 1 && segments[segments.length - 1].equalsIgnoreCase("0")) {
            formatStr = segments[0];
        }
        this.value.set(formatStr);
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableField<String> getDesc() {
        return desc;
    }

    public ObservableField<String> getUnit() {
        return unit;
    }

    public ObservableField<String> getValue() {
        return value;
    }
}
