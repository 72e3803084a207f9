/*
 * Wraps one SharedPreferences file opened in private mode. get and save read and write strings
 * directly, and the two observable methods wrap those calls so they run only on subscription.
 * Subclasses pass their own store name to the protected constructor to get a separate file.
 */
package com.tortarix.base.jlocalstorage.model;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.Subscriber;

/**
 * Persistent string key/value store of the app (what pages reach as JLocalStorage.save/get). Values
 * survive restarts; a key never saved reads as null.
 */
public class JLocalStorage {

    /**
     * Name of the preferences file. Changing it would leave earlier values behind in the old file.
     */
    private static final String STORE_NAME = "jlocalstorage";

    /**
     * Protected so that subclasses can edit the same file directly.
     */
    protected final SharedPreferences preferences;

    public JLocalStorage(Context context) {
        this(context, STORE_NAME);
    }

    protected JLocalStorage(Context context, String storeName) {
        this.preferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Writes synchronously; true when the value reached storage.
     */
    public boolean save(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /**
     * Emits the stored value (or null) on the subscribing thread, then completes.
     */
    public Observable<String> observableGet(final String key) {
        // Nothing is read until subscription, and every subscriber reads again, so a late
        // subscriber sees the value current at that moment.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(get(key));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> observableSave(final String key, final String value) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The blocking commit runs on whichever thread subscribes, so subscribeOn can move
                // the write off the main thread.
                subscriber.onNext(save(key, value));
                subscriber.onCompleted();
            }
        });
    }
}
