/*
 * Checks LocationManager against a simulated system GPS. After location permissions are granted
 * and the GPS provider is enabled, requestLocation must deliver one BDLocation whose JSON form has
 * the simulated coordinates and locationType gps. With both the GPS and network providers then
 * off, a second request must still emit, repeating the latitude of the earlier fix. waitFor idles
 * the main looper between polls because fixes arrive through it.
 */
package com.tortarix.base.location.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.baidu.location.BDLocation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up after eight seconds, checking every 10 ms.
        long end = System.currentTimeMillis() + 8000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void fixIsReportedAndKeptForWhenNoFixComes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted, so the request reaches the system location service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager system = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        LocationManager locationManager = new LocationManager(app);

        final List<BDLocation> fixes = new CopyOnWriteArrayList<>();
        // Subscribing starts the request; idling lets it register with the system service before a
        // location is simulated.
        locationManager.requestLocation().subscribe(fixes::add);
        shadowOf(Looper.getMainLooper()).idle();
        Location gps = new Location(android.location.LocationManager.GPS_PROVIDER);
        gps.setLatitude(31.2304);
        gps.setLongitude(121.4737);
        gps.setTime(1640858160000L);
        // The simulated fix goes to listeners registered for the GPS provider.
        shadowOf(system).simulateLocation(gps);
        waitFor(() -> fixes.size() == 1);
        JSONObject json = LocationManager.asJSON(fixes.get(0));
        // Coordinates are compared within 1e-9 degrees.
        assertEquals(31.2304, json.getDouble("latitude"), 1e-9);
        assertEquals(121.4737, json.getDouble("longitude"), 1e-9);
        assertEquals("gps", json.getString("locationType"));

        // with every provider off the failed fix is dropped and the last one answers
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(system).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        // A second subscription on the same manager, so the earlier fix is there to repeat.
        locationManager.requestLocation().subscribe(fixes::add);
        waitFor(() -> fixes.size() == 2);
        // Only the latitude of the second emission is checked, and it equals the first fix.
        assertEquals(31.2304, fixes.get(1).getLatitude(), 1e-9);
    }
}
