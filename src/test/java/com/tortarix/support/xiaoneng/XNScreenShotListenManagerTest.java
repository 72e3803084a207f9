/*
 * Tests that XNScreenShotListenManager reports only new screenshots, and each one only once.
 * MediaProvider is registered under the "media" authority and answers every query with at most the
 * single row held in newest. imageAdded sets that row, notifies the external images uri and idles
 * the main looper so the manager's observer runs before the assertions. Listening starts in setUp,
 * so each test begins with an active listener and an empty shots list.
 */
package com.tortarix.support.xiaoneng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XNScreenShotListenManagerTest {

    /** The media store: its newest image is the one row it answers with. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can change the answer without a provider instance. It carries over
         * between tests, which is why setUp clears it.
         */
        static Object[] newest;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor uses whatever projection the caller asks for. MatrixCursor rejects a row
            // whose length differs from the column count, so the three values set in imageAdded
            // must match that projection's size.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (newest != null) {
                cursor.addRow(newest);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final List<String> shots = new ArrayList<>();
    private XNScreenShotListenManager manager;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Cleared after registration so a row left by an earlier test is not seen as a new image.
        MediaProvider.newest = null;
        manager = XNScreenShotListenManager.newInstance(RuntimeEnvironment.getApplication());
        manager.setListener(shots::add);
        manager.startListen();
    }

    private void imageAdded(String path, long addedSeconds) {
        // The row holds the path, the file name after the last '/', and the added time. For
        // example, "/sdcard/Pictures/截屏/shot1.png" gives "shot1.png".
        MediaProvider.newest = new Object[]{path, path.substring(path.lastIndexOf('/') + 1), addedSeconds};
        RuntimeEnvironment.getApplication().getContentResolver()
                .notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long now() {
        // Seconds, not milliseconds, matching the unit of the added time stored in the row.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void otherImagesOldShotsAndRepeatsAreNotReported() {
        imageAdded("/sdcard/DCIM/Camera/IMG_0001.jpg", now());
        // Added an hour ago, so it must be ignored even though its path looks like a screenshot.
        imageAdded("/sdcard/Pictures/Screenshots/Screenshot_old.png", now() - 3600);
        assertEquals(0, shots.size());

        imageAdded("/sdcard/Pictures/截屏/shot1.png", now());
        // The same path again, so the count staying at 1 shows that duplicates are dropped.
        imageAdded("/sdcard/Pictures/截屏/shot1.png", now());
        assertEquals(1, shots.size());
    }

    @Test
    public void nothingIsReportedAfterStopListen() {
        // Stopped before any image is added, so any report would have to come from a listener that
        // outlived stopListen.
        manager.stopListen();
        imageAdded("/sdcard/Pictures/Screenshots/Screenshot_2.png", now());
        assertEquals(0, shots.size());
    }
}
