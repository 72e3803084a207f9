/*
 * Static helpers that turn a bitmap, the body of a URL or a local file into a byte array. The
 * download uses one shared OkHttpClient, sends the request as the session manager returns it, and
 * can keep a copy on disk. The download and the file read catch their errors, log them and return
 * null.
 */
package com.tortarix.support.third.model;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.tortarix.support.auth.model.AppSessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;

/**
 * Byte helpers for WeChat messages: bitmaps to PNG bytes, files and downloads to byte arrays. Each
 * returns null when it fails.
 */
public class WXHelper {

    /**
     * One client for every download, so all calls share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value 100, so the output size depends only on
        // the bitmap.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compress has written the bytes; with needRecycle true the caller
            // must not use bmp afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Downloads url with the app session's headers; when path is not empty the bytes are also
     * written to that file.
     */
    public static byte[] getHtmlByteArray(String url, AppSessionManager appSessionManager, String path) {
        try {
            // The request that is sent is the one the session manager returns, not the one built
            // here.
            Request request = appSessionManager.setHttpHeadersToRequest(new Request.Builder().url(url).build());
            // try-with-resources closes the response and its body on every path, including the
            // early return.
            try (Response response = client.newCall(request).execute()) {
                // Any non-2xx status returns null without reading the body.
                if (!response.isSuccessful()) {
                    Log.e("WX", "download failed: " + response);
                    return null;
                }
                // The whole body is read into memory before anything touches the disk.
                byte[] data = response.body().bytes();
                // A null or empty path skips the file. Otherwise parent folders are created and an
                // existing file is overwritten. A failed write makes the whole call return null,
                // even though the download succeeded.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                    }
                }
                return data;
            }
        } catch (Exception e) {
            // Catches any exception, including an invalid URL rejected by the builder, so callers
            // only ever see null on failure.
            Log.e("WX", "download failed: " + url, e);
            return null;
        }
    }

    public static byte[] fileToByte(File file) {
        try {
            // Reads the whole file into memory, so the file's size is the size of the returned
            // array.
            return FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            Log.e("WX", "read failed: " + file, e);
            return null;
        }
    }
}
