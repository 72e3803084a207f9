// Stand-in for Baidu location's com.baidu.location.LocationClientOption (not served here): the
// options that the LocationClient stand-in reads.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    boolean openGps;
    boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Fixes are always given in WGS84 (see BDLocation). */
    public void setCoorType(String coorType) {
    }

    /** One fix per requestLocation; the app asks for no periodic fixes (span 0). */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /**
     * Ignored here; Baidu's option switches between high-accuracy, battery-saving and device-only
     * locating.
     */
    public void setLocationMode(LocationMode locationMode) {
    }
}
