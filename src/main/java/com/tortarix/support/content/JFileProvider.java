/*
 * Serves files to other apps through content URIs. It first maps the URI path into app content
 * storage and falls back to FileProvider's own path configuration when storage has no match.
 */
package com.tortarix.support.content;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;

public class JFileProvider extends FileProvider{

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Logger.e("JFileProvider: %s",uri.toString());
        Logger.e("JFileProvider: %s",uri.getPath());

        // Removes every /content_file occurrence, so /content_file/img/a.png becomes /img/a.png
        // before the lookup.
        String contentPath = uri.getPath().replaceAll("/content_file","");
        if (hasParentSegment(contentPath)) {
            throw new FileNotFoundException();
        }
        ContentStorageManager storageManager = new ContentStorageManager(getContext());
        File file = storageManager.getFile(contentPath);
        // A null file means storage does not handle this path, so FileProvider resolves the
        // original URI instead. A known but absent file throws rather than falling back.
        if(file==null){
            return super.openFile(uri, mode);
        }else if(!file.exists()){
            throw new FileNotFoundException();
        }else {
            // Opened with the access the caller requested.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    private static boolean hasParentSegment(String path) {
        // Splits on both slash and backslash, so /a/../b and a\..\b both match. The empty segment
        // from a leading slash never equals a double dot.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }
}
