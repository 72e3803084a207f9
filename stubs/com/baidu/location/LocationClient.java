// Stand-in for Baidu location's com.baidu.location.LocationClient (not served here): hands on to
// android.location.LocationManager. requestLocation asks each allowed provider (GPS when the
// option opens it, and the network) for one fix; the first fix, with its address from
// android.location.Geocoder when the option asks for one, reaches the listeners on the main
// thread. With no provider or no permission the listeners get a fix of type 167.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<LocationListener> pending = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        // Only raises the flag; no fix is sought until requestLocation, whereas Baidu's client
        // begins locating when started.
        started = true;
    }

    public void requestLocation() {
        if (started) {
            request();
        }
    }

    public void stop() {
        started = false;
        for (LocationListener listener : pending) {
            locationManager.removeUpdates(listener);
        }
        pending.clear();
    }

    private void request() {
        List<String> providers = new ArrayList<>();
        if (option.openGps) providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationManager.removeUpdates(this);
                pending.remove(this);
                report(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        boolean asked = false;
        for (String provider : providers) {
            try {
                if (locationManager == null || !locationManager.isProviderEnabled(provider)) continue;
                locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                asked = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next one
            }
        }
        if (asked) {
            pending.add(listener);
        } else {
            deliver(new BDLocation(BDLocation.TypeServerError));
        }
    }

    private void report(final Location location) {
        if (!option.isNeedAddress || !Geocoder.isPresent()) {
            deliver(new BDLocation(location, null));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) address = found.get(0);
                } catch (Exception e) {
                    // no address: the fix is reported without one
                }
                deliver(new BDLocation(location, address));
            }
        }, "LocationClient-geocoder").start();
    }

    private void deliver(final BDLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
