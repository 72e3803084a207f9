/*
 * Finds or makes a download file in a named folder of the app's external files directory, falling
 * back to internal storage when there is none, so the caller gets a File that exists on disk.
 */
package com.tortarix.app.util.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Files of downloads, kept in the app's external files (or its private files when there is no
 * external storage).
 */
public class StorageUtils {

    /**
     * The file dir/name, its folder made when missing. With recreate an existing file is replaced
     * by an empty one; without it the file is left as it is. Null when the file can't be made.
     */
    public static File createFile(Context context, String dir, String name, boolean recreate) {
        File folder = context.getExternalFilesDir(dir);
        if (folder == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the same
            // folder name is used under the internal files directory instead.
            folder = new File(context.getFilesDir(), dir);
        }
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        try {
            // A failed delete gives null, so the old content is never handed back as if it were a
            // fresh file.
            if (recreate && file.exists() && !file.delete()) {
                return null;
            }
            // createNewFile runs only when the file is absent, so a file that already exists
            // passes straight through.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
