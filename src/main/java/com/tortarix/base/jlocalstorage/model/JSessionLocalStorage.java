/*
 * Uses a second preferences file through JLocalStorage's protected constructor, so its keys never
 * mix with the app-wide store.
 */
package com.tortarix.base.jlocalstorage.model;

import android.content.Context;

/**
 * A JLocalStorage of its own for data that belongs to one login; clear() empties it on logout.
 */
public class JSessionLocalStorage extends JLocalStorage {

    private static final String STORE_NAME = "jsessionlocalstorage";

    public JSessionLocalStorage(Context context) {
        super(context, STORE_NAME);
    }

    public void clear() {
        // Removes every key, waiting for the write to finish.
        preferences.edit().clear().commit();
    }
}
