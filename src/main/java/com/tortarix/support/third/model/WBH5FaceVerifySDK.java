/*
 * A process-wide singleton that keeps one pending file callback between two calls.
 * recordVideoForApi21 stores the callback and launches the video camera.
 * receiveH5FaceVerifyResult, which the activity must call from onActivityResult, hands the video
 * to the page and clears the callback. setWebViewSettings is independent of the other two and only
 * adjusts the web view.
 */
package com.tortarix.support.third.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5 face verification in a web page: the page records a short selfie video through
 * {@code <input type="file" accept="video/*" capture>}; this starts the front camera for it and
 * hands the recorded video back to the page.
 */
public class WBH5FaceVerifySDK {
    /**
     * Request code that ties the camera result back to this helper; receiveH5FaceVerifyResult
     * declines results carrying any other code.
     */
    public static final int VIDEO_REQUEST = 0x11;

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final WBH5FaceVerifySDK instance = new WBH5FaceVerifySDK();

    /**
     * Non-null only between a claimed video request and the delivery of its result.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public static WBH5FaceVerifySDK getInstance() {
        return instance;
    }

    /**
     * What the face verification page needs: scripts, DOM storage, video without a tap, files.
     */
    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
    }

    /**
     * Takes a file request that asks for a captured video; false leaves the request to the caller.
     */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams params) {
        String[] acceptTypes = params.getAcceptTypes();
        if (!params.isCaptureEnabled() || acceptTypes.length == 0 || !acceptTypes[0].startsWith("video/")) {
            return false;
        }
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
        return true;
    }

    /**
     * True when the result is the face verification video, which then goes to the page.
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST || filePathCallback == null) {
            return false;
        }
        // A cancelled capture or a missing result intent gives a null Uri.
        Uri video = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        // A null Uri is passed to the page as a null array, so the file input finishes empty
        // instead of waiting.
        filePathCallback.onReceiveValue(video == null ? null : new Uri[]{video});
        // Cleared after one delivery, so a later result with the same code finds no callback and
        // returns false.
        filePathCallback = null;
        return true;
    }
}
