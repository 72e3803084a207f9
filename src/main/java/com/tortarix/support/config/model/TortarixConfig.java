/*
 * Holds the parsed app configuration, a main host string and an initial action, and lets it pass
 * between Android components as a Parcelable. Gson fills the fields from JSON by reflection.
 */
package com.tortarix.support.config.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ParcelableAction;

public class TortarixConfig implements Parcelable {


    String mainHost;
    /**
     * Gson maps the JSON key initAction to this field, while mainHost uses its own field name as
     * its key.
     */
    @SerializedName("initAction")
    ParcelableAction parcelableAction;

    public String getMainHost() {
        return mainHost;
    }

    public void setMainHost(String mainHost) {
        this.mainHost = mainHost;
    }

    public Action getParcelableAction() {
        return parcelableAction;
    }

    public void setParcelableAction(ParcelableAction parcelableAction) {
        this.parcelableAction = parcelableAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads the string first and the action second.
        dest.writeString(this.mainHost);
        dest.writeParcelable(this.parcelableAction, flags);
    }

    public TortarixConfig() {
    }

    protected TortarixConfig(Parcel in) {
        this.mainHost = in.readString();
        // Uses ParcelableAction's class loader so the nested object can be rebuilt in the
        // receiving component.
        this.parcelableAction = in.readParcelable(ParcelableAction.class.getClassLoader());
    }

    public static final Parcelable.Creator<TortarixConfig> CREATOR = new Parcelable.Creator<TortarixConfig>() {
        @Override
        public TortarixConfig createFromParcel(Parcel source) {
            return new TortarixConfig(source);
        }

        @Override
        public TortarixConfig[] newArray(int size) {
            return new TortarixConfig[size];
        }
    };
}
