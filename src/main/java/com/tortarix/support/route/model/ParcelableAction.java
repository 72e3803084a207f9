/*
 * Makes an Action parcelable by writing its action name and its args as JSON text, and rebuilding
 * both through CREATOR and the Parcel constructor. Writing and reading must keep the same order,
 * action first and args second.
 */
package com.tortarix.support.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * An Action that can travel in an Intent or a saved Bundle (a finished screen's result, the
 * config's initAction). Gson builds it from config.json through the no-argument constructor.
 */
public class ParcelableAction extends Action implements Parcelable {

    public ParcelableAction() {
    }

    public ParcelableAction(String action, JsonObject args) {
        super(action, args);
    }

    /**
     * args travel as their JSON text; null args stay null.
     */
    protected ParcelableAction(Parcel in) {
        this.action = in.readString();
        String argsText = in.readString();
        // Non-null text must parse to a JSON object: malformed text makes parseString throw, and
        // an array or primitive makes getAsJsonObject throw. Text written by writeToParcel always
        // comes from a JsonObject, so it satisfies this.
        this.args = argsText == null ? null : JsonParser.parseString(argsText).getAsJsonObject();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        // writeString accepts null, and readString returns it as null; args {"id":1} travel as the
        // string {"id":1} and parse back to an equal object.
        dest.writeString(this.args == null ? null : this.args.toString());
    }

    /**
     * The platform finds this field by its name and needs it public and static to rebuild the
     * object from a Parcel.
     */
    public static final Creator<ParcelableAction> CREATOR = new Creator<ParcelableAction>() {
        @Override
        public ParcelableAction createFromParcel(Parcel source) {
            return new ParcelableAction(source);
        }

        @Override
        public ParcelableAction[] newArray(int size) {
            return new ParcelableAction[size];
        }
    };
}
