package com.tortarix.support.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.tortarix.app.TortarixApp;
import com.tortarix.support.web.model.ExposedJsApi;
import com.tortarix.support.web.model.TortarixWebViewClient;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;
import com.tortarix.support.web.model.XEventBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class WebActivityTest {

    private WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent.putExtra(WebActivity.PATH_ARGS_NAME, "/h5/page")).setup().get();
    }

    /** What the page's cordova.exec hands to the bridge, on the JavaScript bridge thread. */
    private String pageCall(WebActivity activity, final String service, final String action, final String callbackId, final String args)
            throws InterruptedException {
        final ExposedJsApi api = (ExposedJsApi) shadowOf(activity.webView).getJavascriptInterface("_cordovaNative");
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                api.exec(service, action, callbackId, args);
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageLoadsWhenReadyWithTheSessionCookies() throws Exception {
        WebkitCookieManagerProxy.cookieReplay = Collections.singletonList(
                new WebkitCookieManagerProxy.CookiePlay("https://main.example/", "sid=s-1"));
        WebActivity activity = open(new Intent());
        for (int i = 0; i < 500 && shadowOf(activity.webView).getWebViewClient() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof TortarixWebViewClient);
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http") && loaded.endsWith("/h5/page"));
        assertEquals("sid=s-1", CookieManager.getInstance().getCookie("https://main.example/"));
    }

    @Test
    public void pageCallRunsPluginAndAnswersCallback() throws Exception {
        WebActivity activity = open(new Intent());

        String js = pageCall(activity, "Clipboard", "copy", "Clipboard1", "[{\"value\":\"order 42\"}]");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("order 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("cordova.callbackFromNative(\"Clipboard1\",true,1,[\"OK\"],false);", js);
    }

    @Test
    public void callsNoPluginCanTakeAreAnsweredWithTheirError() throws Exception {
        WebActivity activity = open(new Intent());

        assertEquals("cordova.callbackFromNative(\"a\",false,2,[\"Class not found\"],false);",
                pageCall(activity, "Nope", "copy", "a", "[]"));
        assertEquals("cordova.callbackFromNative(\"b\",false,7,[\"Invalid action\"],false);",
                pageCall(activity, "Clipboard", "paste", "b", "[]"));
        assertEquals("cordova.callbackFromNative(\"c\",false,8,[\"args must be a JSON array\"],false);",
                pageCall(activity, "Clipboard", "copy", "c", "{value"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNull(clipboard.getPrimaryClip());
    }

    @Test
    public void storageCallsSaveThenReadTheValue() throws Exception {
        WebActivity activity = open(new Intent());

        assertEquals("cordova.callbackFromNative(\"s\",true,1,[\"OK\"],false);",
                pageCall(activity, "JLocalStorage", "save", "s", "[\"shop\",\"No. 7\"]"));
        assertEquals("cordova.callbackFromNative(\"g\",true,1,[\"No. 7\"],false);",
                pageCall(activity, "JLocalStorage", "get", "g", "[\"shop\"]"));
    }

    @Test
    public void pageActionsAnswerWithTheirResult() throws Exception {
        WebActivity activity = open(new Intent());

        assertEquals("cordova.callbackFromNative(\"p\",true,1,[\"OK\"],false);",
                pageCall(activity, "Page", "processAction", "p", "[{\"action\":\"nop\",\"args\":{}}]"));
        assertEquals("cordova.callbackFromNative(\"r\",true,1,[\"OK\"],false);",
                pageCall(activity, "Page", "processResultAction", "r", "[{\"action\":\"nop\",\"args\":{}}]"));
    }

    @Test
    public void editorKeepsCallbackOpenUntilTheEditReturns() throws Exception {
        WebActivity activity = open(new Intent());
        String before = shadowOf(activity.webView).getLastEvaluatedJavascript();

        assertEquals(before, pageCall(activity, "TortarixTextEditor", "edit", "e", "[{\"title\":\"Note\",\"content\":\"old\"}]"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextEditStage.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("old", started.intent.getStringExtra("content"));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("content", "new"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cordova.callbackFromNative(\"e\",true,1,[{\"changed\":1,\"content\":\"new\"}],false);",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pageResultGoesBackToTheOpeningPage() {
        WebActivity opener = open(new Intent());
        Intent pageIntent = new Intent(opener, WebActivity.class).putExtra(WebActivity.CALLBACK_ID_ARGS_NAME, "7");
        opener.startActivityForResult(pageIntent, 1);
        WebActivity page = open(pageIntent);
        XEventBridge poster = (XEventBridge) shadowOf(page.webView).getJavascriptInterface("_jsPoster");

        poster.post("pageFinished", "{\"shop\":\"No. 7\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(WebActivity.RESULT_WITH_CALLBACKID, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("7", result.getStringExtra("callbackID"));

        shadowOf(opener).receiveResult(pageIntent, WebActivity.RESULT_WITH_CALLBACKID, result);
        assertEquals("window._pageCallback('7', {\"shop\":\"No. 7\"});", shadowOf(opener.webView).getLastEvaluatedJavascript());
    }
}
