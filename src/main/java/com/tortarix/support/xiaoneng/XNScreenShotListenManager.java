/*
 * Registers one ContentObserver on the internal image store and one on the external image store.
 * Each change notification arrives on the main looper through handler and queries the changed
 * store for its newest row. That row is reported to the listener when it was added at or after
 * startListen, its path or display name holds a screenshot keyword, and its path differs from the
 * last one reported. stopListen unregisters every observer and drops the listener, so a late
 * notification reports nothing.
 */
package com.tortarix.support.xiaoneng;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the media store for new images whose path or name says it is a screenshot, and reports
 * each one once, on the main thread.
 */
public class XNScreenShotListenManager {

    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    /**
     * Matched as substrings of the lower-cased path or name. For example,
     * /DCIM/Screenshots/Screenshot_1.png lowers to /dcim/screenshots/screenshot_1.png, which
     * contains screenshot.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screencapture", "截屏", "截图"};

    private final Context context;
    /**
     * Bound to the main looper, so onChange, the query and the listener call all run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds every registered observer so stopListen can remove them all. Calling startListen twice
     * registers a second pair, and both pairs are kept here.
     */
    private final List<ContentObserver> observers = new ArrayList<>();
    private OnScreenShotListener listener;
    /**
     * Seconds, as the media store keeps DATE_ADDED; only images added since then count.
     */
    private long startListenSeconds;
    /**
     * Holds only the most recently reported path. A repeat notification for the same image is
     * dropped, but an image reported again after a different one counts again.
     */
    private String lastShotPath;

    private XNScreenShotListenManager(Context context) {
        this.context = context;
    }

    public static XNScreenShotListenManager newInstance(Context context) {
        return new XNScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // Converts milliseconds to whole seconds to compare with DATE_ADDED. For example, 5,999 ms
        // becomes 5, so an image stamped 5 still counts.
        startListenSeconds = System.currentTimeMillis() / 1000;
        observe(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        observe(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public void stopListen() {
        for (ContentObserver observer : observers) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        observers.clear();
        listener = null;
    }

    private void observe(final Uri contentUri) {
        ContentObserver observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                handleMediaContentChange(contentUri);
            }
        };
        // true also notifies for descendant URIs, so a change to a single image row arrives here
        // too.
        context.getContentResolver().registerContentObserver(contentUri, true, observer);
        observers.add(observer);
    }

    /**
     * Reads the newest image of the changed store and reports it when it is a new screenshot.
     */
    private void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            // A null cursor or an empty store ends quietly, and the finally still closes a cursor
            // that was returned.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            // A null path is never reported, even when the display name matches. The name is only
            // a second place to look for a keyword.
            if (path != null && dateAdded >= startListenSeconds && !path.equals(lastShotPath)
                    && (isScreenShot(path) || isScreenShot(name))) {
                lastShotPath = path;
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (Exception e) {
            // Any exception from the query or the cursor is logged and swallowed, so one failure
            // doesn't stop later notifications from being handled.
            Logger.e(e, "screenshot query failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean isScreenShot(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
