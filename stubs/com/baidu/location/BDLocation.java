// Stand-in for Baidu location's com.baidu.location.BDLocation (not served here): one fix, read
// from an android.location.Location (WGS84 coordinates, coordinate type "wgs84") and, when an
// address was asked for, the android.location.Address of that point. Type 61 is a GPS fix, 161 a
// network fix and 167 a failure.
package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {

    static final int TypeGpsLocation = 61;
    static final int TypeNetWorkLocation = 161;
    static final int TypeServerError = 167;

    private final Location location;
    private final Address address;
    private final int locType;

    BDLocation(int locType) {
        this(null, null, locType);
    }

    BDLocation(Location location, Address address) {
        this(location, address, LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation);
    }

    private BDLocation(Location location, Address address, int locType) {
        this.location = location;
        this.address = address;
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public String getCoorType() {
        // Always "wgs84", whatever setCoorType asked for; Baidu's SDK converts fixes to the
        // requested system, such as gcj02 or bd09ll, and reports that type.
        return "wgs84";
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public boolean hasAltitude() {
        return location != null && location.hasAltitude();
    }

    public double getAltitude() {
        return location == null ? 0 : location.getAltitude();
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return location == null ? 0 : location.getSpeed() * 3.6f;
    }

    public String getTime() {
        return location == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
    }

    /** The provider of a fix that is not GPS; null for GPS. */
    public String getNetworkLocationType() {
        return locType == TypeNetWorkLocation ? location.getProvider() : null;
    }

    public String getAddrStr() {
        if (address == null || address.getMaxAddressLineIndex() < 0) return null;
        return address.getAddressLine(0);
    }

    public String getCity() {
        return address == null ? null : address.getLocality();
    }

    public String getCityCode() {
        // The postal code of the address stands in here; Baidu's SDK gives its own city code
        // instead.
        return address == null ? null : address.getPostalCode();
    }

    public String getCountry() {
        return address == null ? null : address.getCountryName();
    }

    public String getCountryCode() {
        return address == null ? null : address.getCountryCode();
    }
}
