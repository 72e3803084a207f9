/*
 * Decides what the web view does when its page asks for a file or for media access. A file request
 * is first offered to the face verification helper, and only if the helper declines does the
 * activity's own chooser open. Both paths return true, so the web view waits for filePathCallback.
 * A media permission request becomes a dialog that the user must answer.
 */
package com.tortarix.support.third.model;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tortarix.support.web.activity.WebViewActivity;

/**
 * File requests of the page in WebViewActivity: a face verification video goes to
 * WBH5FaceVerifySDK, any other file to the activity's chooser. The page may use camera and
 * microphone.
 */
public class H5FaceWebChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    public H5FaceWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // The helper claims only captured-video requests and keeps the callback until the activity
        // forwards the camera result.
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, activity, params)) {
            return true;
        }
        String[] acceptTypes = params.getAcceptTypes();
        activity.openImageChooserActivity(filePathCallback, acceptTypes.length > 0 ? acceptTypes[0] : "", params.isCaptureEnabled());
        // Returning true tells the web view that filePathCallback will be called later, with null
        // if nothing is picked.
        return true;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // Back presses and outside taps can't dismiss the dialog, so each request ends in either
        // grant or deny.
        new AlertDialog.Builder(activity)
                .setMessage(request.getOrigin() + " 请求使用相机或麦克风")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Grants every resource the page asked for, not a subset of them.
                        request.grant(request.getResources());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                })
                .show();
    }
}
