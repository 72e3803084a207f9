/*
 * Robolectric tests for WebViewActivity. They start it with or without a page path and wait until
 * its web view has a chrome client and a loaded URL. They then send it file-chooser requests and a
 * JavaScript bridge call, and check which screens it launches and that results delivered through
 * the shadow activity reach the caller's callback or the evaluated JavaScript. Tests that need a
 * page call openLoaded first, because answer needs the chrome client that it waits for.
 */
package com.tortarix.support.web.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.tortarix.app.TortarixApp;
import com.tortarix.support.third.model.WBH5FaceVerifySDK;
import com.tortarix.support.web.model.ExposedJsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class WebViewActivityTest {

    /**
     * One object serves as both the chooser parameters and the callback, so the Uris the activity
     * hands back land in files for comparison. Only the accept type and the capture flag vary, and
     * the mode is always a single-file open.
     */
    static class FileRequest extends WebChromeClient.FileChooserParams implements ValueCallback<Uri[]> {
        final String accept;
        final boolean capture;
        Uri[] files;

        FileRequest(String accept, boolean capture) {
            this.accept = accept;
            this.capture = capture;
        }

        @Override public void onReceiveValue(Uri[] value) { files = value; }
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{accept}; }
        @Override public boolean isCaptureEnabled() { return capture; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    /** The page loads once the offline apps, the bundled assets and the locale are ready. */
    private WebViewActivity openLoaded() throws InterruptedException {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebActivity.PATH_ARGS_NAME, "/h5/face?banCrossWalk=true")).setup().get();
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so
        // posted work runs. It stops as soon as the chrome client is set, and if that never
        // happens the URL assertion below fails.
        for (int i = 0; i < 500 && shadowOf(activity.webView).getWebChromeClient() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        // Passing loaded as the message shows the actual URL on failure. The check only requires
        // an http origin that ends in the requested path and query.
        assertTrue(loaded, loaded.startsWith("http") && loaded.endsWith("/h5/face?banCrossWalk=true"));
        return activity;
    }

    private Uri[] answer(WebViewActivity activity, FileRequest request, int requestCode) {
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, request, request);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        Uri video = Uri.parse("content://media/video/" + requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(video));
        return new Uri[]{video};
    }

    @Test
    public void screenWithoutAPathStillStarts() {
        // The intent has no path extra, and the activity must still not finish itself.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void faceVideoAndOtherVideosReachThePage() throws Exception {
        WebViewActivity activity = openLoaded();

        FileRequest face = new FileRequest("video/*", true);
        // With capture enabled the request code must be WBH5FaceVerifySDK.VIDEO_REQUEST, and
        // without capture it must be 130.
        assertArrayEquals(answer(activity, face, WBH5FaceVerifySDK.VIDEO_REQUEST), face.files);

        FileRequest video = new FileRequest("video/*", false);
        assertArrayEquals(answer(activity, video, 130), video.files);
    }

    @Test
    public void pluginThatOpensAScreenGetsItsResult() throws Exception {
        WebViewActivity activity = openLoaded();
        ExposedJsApi api = (ExposedJsApi) shadowOf(activity.webView).getJavascriptInterface("_cordovaNative");

        // Calls the text editor plugin's edit action with callback id "e". Idling the looper lets
        // the plugin start TextEditStage.
        api.exec(ExposedJsApi.BRIDGE_SECRET, "TortarixTextEditor", "edit", "e", "[{\"title\":\"Note\",\"content\":\"old\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextEditStage.class.getName(), started.intent.getComponent().getClassName());

        // A cancelled result with no data is expected to produce status 1 for callback "e",
        // reporting changed 0.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cordova.callbackFromNative(\"e\",true,1,[{\"changed\":0}],false);",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }
}
