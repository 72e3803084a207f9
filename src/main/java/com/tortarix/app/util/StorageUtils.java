/*
 * Makes fresh, empty files in a shared device folder for media the user keeps. saveVideoToAlbum
 * then hands a finished file to the media scanner.
 */
package com.tortarix.app.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files that the user keeps, in the shared folders (pictures, movies, downloads) of the device.
 */
public class StorageUtils {

    /**
     * A new empty file name in the shared folder envDir (an Environment.DIRECTORY_ name), or in
     * the app's own folder of that kind when the shared one can't be written. Null on failure.
     */
    public static File createFileDirectly(Context context, String envDir, String name) {
        File folder = Environment.getExternalStoragePublicDirectory(envDir);
        // Three places are tried in order: the public folder when it exists or can be made and is
        // writable, then the app's external folder of that kind, then a folder of that name under
        // internal storage.
        if (folder == null || !(folder.exists() || folder.mkdirs()) || !folder.canWrite()) {
            folder = context.getExternalFilesDir(envDir);
        }
        if (folder == null) {
            folder = new File(context.getFilesDir(), envDir);
        }
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        try {
            // An existing file of the same name is deleted, so the caller always gets an empty
            // file; failure to delete or create returns null instead of throwing.
            if (file.exists() && !file.delete()) {
                return null;
            }
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Lets the media store (and so the gallery) list the saved picture or video.
     */
    public static void saveVideoToAlbum(Context context, File file) {
        // Missing files are skipped; scanFile runs in the background and no callback is given.
        if (file == null || !file.exists()) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
