/*
 * Wraps a Baidu LocationClient so callers get a single location fix as an RxJava stream. The
 * object is the client's listener and pushes each usable fix into two subjects: a live one and one
 * that keeps the latest fix. requestLocation() starts the client when needed, waits for a fresh
 * fix, falls back to the cached one, and stops the client when the subscription ends.
 */
package com.tortarix.base.location.model;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.orhanobut.logger.Logger;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class LocationManager implements BDLocationListener {
    /**
     * A PublishSubject reaches only current subscribers, so a fix that arrives before
     * requestLocation() is subscribed to is lost here.
     */
    private PublishSubject<BDLocation> locationNotify = PublishSubject.create();

    /**
     * Replays the latest fix to each new subscriber and serves as the fallback source.
     */
    private BehaviorSubject<BDLocation> cachedLocationNotify = BehaviorSubject.create();
    private LocationClient locationClient;

    /**
     * Registers the listener and sets the options (GPS on, bd09ll coordinates, scan span 0,
     * address lookup, high accuracy) but does not start the client.
     */
    public LocationManager(Context context) {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
    }

    /**
     * Because Android's JSONObject drops a key put with null, altitude appears only when the fix
     * has one. Address fields are added only when non-null, and locationType falls back to "gps"
     * when no network type is set. Returns null if a JSONException is thrown.
     */
    public static JSONObject asJSON(BDLocation loc) {
        JSONObject object = new JSONObject();
        try {
            object.put("latitude", loc.getLatitude());
            object.put("longitude", loc.getLongitude());
            object.put("altitude", loc.hasAltitude() ? loc.getAltitude() : null);
            object.put("accuracy", 0.0);
            object.put("heading", null);
            object.put("velocity", loc.getSpeed());
            object.put("timestamp", loc.getTime());

            if (loc.getAddrStr() != null) {
                object.put("address", loc.getAddrStr());
            }
            if (loc.getCity() != null) {
                object.put("city", loc.getCity());
            }
            if (loc.getCityCode() != null) {
                object.put("city_code", loc.getCityCode());
            }
            if (loc.getCountry() != null) {
                object.put("country", loc.getCountry());
            }
            if (loc.getCountryCode() != null) {
                object.put("country_code", loc.getCountryCode());
            }
            if (loc.getNetworkLocationType() == null) {
                object.put("locationType", "gps");
            } else {
                object.put("locationType", loc.getNetworkLocationType());
            }

            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a new request only when the client is stopped; if it already runs, the stream just
     * waits for the next fix. Example: a fresh fix at 0.4 s is emitted at once; with none by 1 s
     * the cached fix is replayed immediately if one exists; with no fix ever received the stream
     * fails with a TimeoutException after about 2 s.
     */
    public Observable<BDLocation> requestLocation() {
        if (!locationClient.isStarted()) {
            Logger.i("start Location");
            locationClient.start();
            locationClient.requestLocation();
        }

        // Fall back to the last cached location if no fresh one arrives in time
        return locationNotify.limit(1)
                .timeout(1, TimeUnit.SECONDS, cachedLocationNotify.limit(1).timeout(1, TimeUnit.SECONDS))
                .doOnUnsubscribe(new Action0() {
                    // Runs when the subscription ends and stops the client, so the next
                    // requestLocation() call starts it again.
                    @Override
                    public void call() {
                        Logger.i("stop Location");
                        locationClient.stop();
                    }
                });
    }


    /**
     * Drops null fixes and those with location type 167; others are logged as JSON and pushed to
     * the live subject, then the cached one.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null && bdLocation.getLocType() != 167) {
            Log.d("Location", String.format(Locale.CHINESE, "onReceiveLocation: %s, %d, %s", asJSON(bdLocation), bdLocation.getLocType(), bdLocation.getCoorType()));
            locationNotify.onNext(bdLocation);
            cachedLocationNotify.onNext(bdLocation);
        }
    }
}
