package com.tortarix.support.route.model;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An action read from config.json or handed on by a finished screen survives the trip through a
 * Bundle (as in an Intent's extras) with its name and arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelableActionTest {

    static ParcelableAction throughBundle(ParcelableAction action) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("action", action);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(ParcelableAction.class.getClassLoader());
        parcel.recycle();
        return read.getParcelable("action");
    }

    @Test
    public void configActionTravelsInABundle() {
        ParcelableAction fromConfig = new Gson().fromJson(
                "{\"action\":\"NetGet\",\"args\":{\"path\":\"/nebula_mobile/init.json\",\"retry\":2}}", ParcelableAction.class);

        ParcelableAction read = throughBundle(fromConfig);

        assertEquals("NetGet", read.getAction());
        assertEquals("/nebula_mobile/init.json", read.getArgs().get("path").getAsString());
        assertEquals(2, read.getArgs().get("retry").getAsInt());
    }
}
