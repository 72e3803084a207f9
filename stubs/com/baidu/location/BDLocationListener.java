// Stand-in for Baidu location's com.baidu.location.BDLocationListener (not served here): receives
// the fixes of the LocationClient stand-in.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
