package com.tortarix.support.web.activity;

import static com.tortarix.app.buz.catalog.activity.CatalogWithDashboardActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.activity.CatalogWithDashboardActivityTest;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.app.buz.notification.model.NotificationMessage;
import com.tortarix.support.content.model.Content;
import com.tortarix.support.content.model.ContentHelper;
import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.content.model.storage.ContentCommitResult;
import com.tortarix.support.web.model.ExposedJsApi;
import com.tortarix.support.web.model.TortarixWebViewClient;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;
import com.tortarix.support.web.model.XEventBridge;
import com.tortarix.support.web.view.XTortarixWebView;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
                api.exec(ExposedJsApi.BRIDGE_SECRET, service, action, callbackId, args);
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    /** The web view's client, set once the page can load. */
    private static TortarixWebViewClient loadedClient(WebActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(activity.webView).getWebViewClient() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (TortarixWebViewClient) shadowOf(activity.webView).getWebViewClient();
    }

    /** The web view's request for a url; the client reads only the url. */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    /** The web view, keeping every script it is given to run. */
    @Implements(WebView.class)
    public static class ScriptsWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @Test
    public void pageLoadsWhenReadyWithTheSessionCookies() throws Exception {
        WebkitCookieManagerProxy.cookieReplay = Collections.singletonList(
                new WebkitCookieManagerProxy.CookiePlay("https://main.example/", "sid=s-1"));
        WebActivity activity = open(new Intent());

        assertNotNull(loadedClient(activity));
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
    public void crosswalkPageViewIsBuiltAndAnswersPageCalls() {
        WebActivity activity = open(new Intent());
        XTortarixWebView view = new XTortarixWebView(activity, (AttributeSet) null);
        ExposedJsApi api = (ExposedJsApi) shadowOf(view).getJavascriptInterface("_cordovaNative");

        api.exec(ExposedJsApi.BRIDGE_SECRET, "Clipboard", "copy", "x", "[{\"value\":\"order 42\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cordova.callbackFromNative(\"x\",true,1,[\"OK\"],false);", shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void phoneAndMessageLinksWithoutAnAppForThemLeaveThePageOpen() throws Exception {
        WebActivity activity = open(new Intent());
        TortarixWebViewClient client = loadedClient(activity);
        shadowOf(activity.getApplication()).checkActivities(true);

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:10086"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "sms:10086"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfLinkIsFetchedWithoutHoldingThePage() throws Exception {
        WebActivity activity = open(new Intent());
        TortarixWebViewClient client = loadedClient(activity);
        try (ServerSocket slowServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // stands in for the main thread, which runs the web view's callbacks
            Thread main = new Thread(() -> client.onLoadResource(activity.webView, "http://127.0.0.1:" + slowServer.getLocalPort() + "/a.pdf"));
            main.start();
            main.join(3000);
            assertFalse(main.isAlive());
        }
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
    public void screenWithoutAPathStillStarts() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent()).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageResultGoesBackToTheOpeningPage() {
        WebActivity opener = open(new Intent());
        Intent pageIntent = new Intent(opener, WebActivity.class).putExtra(WebActivity.CALLBACK_ID_ARGS_NAME, "7");
        opener.startActivityForResult(pageIntent, 1);
        WebActivity page = open(pageIntent);
        XEventBridge poster = (XEventBridge) shadowOf(page.webView).getJavascriptInterface("_jsPoster");

        // a payload that is no object is dropped
        poster.post("pageFinished", "[\"No. 7\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        poster.post("pageFinished", "{\"shop\":\"No. 7\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(WebActivity.RESULT_WITH_CALLBACKID, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("7", result.getStringExtra("callbackID"));

        shadowOf(opener).receiveResult(pageIntent, WebActivity.RESULT_WITH_CALLBACKID, result);
        assertEquals("window._pageCallback('7', {\"shop\":\"No. 7\"});", shadowOf(opener.webView).getLastEvaluatedJavascript());
    }

    @Test
    @Config(shadows = ScriptsWebView.class)
    public void finishedPageGetsItsContext() throws Exception {
        WebActivity activity = open(new Intent().putExtra(WebActivity.CONTEXT_STRING_ARGS_NAME, "it's \"7\"")
                .putExtra(WebActivity.CTX_ARGS_NAME, "{\"shop\":\"7\"}"));
        TortarixWebViewClient client = loadedClient(activity);
        ScriptsWebView webView = Shadow.extract(activity.webView);
        webView.scripts.clear();

        client.onPageFinished(activity.webView, "https://main.example/h5/page");

        assertTrue(webView.scripts.contains("window._page_context = \"it\\u0027s \\\"7\\\"\";"));
        assertTrue(webView.scripts.contains("window._sharedMemo.context = {\"shop\":\"7\"};"));
    }

    @Test
    @Config(shadows = ScriptsWebView.class)
    public void onlyPagesOfTheOpenedSiteGetTheSessionAndTheBridge() throws Exception {
        WebActivity activity = open(new Intent());
        activity.getAppSessionManager().recordToken("t-1");
        TortarixWebViewClient client = loadedClient(activity);
        ScriptsWebView webView = Shadow.extract(activity.webView);

        client.onPageFinished(activity.webView, activity.webView.getUrl());
        assertTrue(webView.scripts.toString().contains("\"TORTARIX-APP-TOKEN\":\"t-1\""));
        assertTrue(webView.scripts.contains("window._cordovaSecret = '" + ExposedJsApi.BRIDGE_SECRET + "';"));

        client.shouldOverrideUrlLoading(activity.webView, "https://outside.example/news.html");
        webView.scripts.clear();
        client.onPageFinished(activity.webView, "https://outside.example/news.html");
        assertFalse(webView.scripts.toString().contains("t-1"));
        assertFalse(webView.scripts.toString().contains(ExposedJsApi.BRIDGE_SECRET));

        // a call without the secret, from that page or another site's frame, runs no plugin
        ((ExposedJsApi) webView.getJavascriptInterface("_cordovaNative")).exec("", "Clipboard", "copy", "x", "[{\"value\":\"t-1\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
    }

    /** A content stored on the phone, as the app keeps a taken photo or a recording. */
    private static Content store(WebActivity activity, String data, String extension) throws IOException {
        ContentManager contents = activity.getContentManager();
        ContentCommitResult stored = contents.getContentStorageManager().commit(Base64.encodeToString(data.getBytes(), Base64.DEFAULT), extension);
        Content content = new Content(stored.getOriginalFileName(), stored.getMd5(), stored.getPath(), Content.generateContentURID(),
                Content.ContentStatus.Succeed.ordinal());
        contents.syncSaveContentToDatabase(content);
        return content;
    }

    @Test
    public void storedContentIsServedFromTheApp() throws Exception {
        WebActivity activity = open(new Intent());
        String urid = store(activity, "a photo", "jpg").getUrid();

        WebResourceResponse response = loadedClient(activity).shouldInterceptRequest(activity.webView, request(ContentHelper.accessableURL(urid)));
        assertEquals("a photo", IOUtils.toString(response.getData(), "utf-8"));
    }

    @Test
    @Config(shadows = ScriptsWebView.class)
    public void recordingThatCantBePlayedEndsWithAnErrorAndEachPlayReleasesTheLastPlayer() throws Exception {
        WebActivity activity = open(new Intent());
        Content recording = store(activity, "no sound", "mp3");
        String path = activity.getContentManager().getContentStorageManager().getContentFileReference(recording).file().getAbsolutePath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
        ScriptsWebView webView = Shadow.extract(activity.webView);

        pageCall(activity, "AudioRecord", "playContent", "p", "[\"" + recording.getUrid() + "\"]");
        await(() -> webView.scripts.toString().contains("\"status\":\"error\""));
        assertTrue(webView.scripts.toString().contains("\"status\":\"error\""));

        // each play releases the player of the play before
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        pageCall(activity, "AudioRecord", "playContent", "q", "[\"" + recording.getUrid() + "\"]");
        pageCall(activity, "AudioRecord", "playContent", "r", "[\"" + recording.getUrid() + "\"]");
        await(() -> players.size() == 2);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void recordCallShowsTheRecordingPanelOverThePage() throws Exception {
        WebActivity activity = open(new Intent());
        ViewGroup root = (ViewGroup) activity.webMainActivityBinding.getRoot();
        int pageViews = root.getChildCount();

        pageCall(activity, "AudioRecord", "record", "r", "[]");

        // the dimming mask, then the panel
        assertEquals(pageViews + 2, root.getChildCount());
        assertEquals(View.VISIBLE, root.getChildAt(pageViews + 1).getVisibility());
    }

    @Test
    public void pageSetsTheScreensTitle() throws Exception {
        WebActivity activity = open(new Intent());

        assertEquals("cordova.callbackFromNative(\"t\",true,1,[\"OK\"],false);",
                pageCall(activity, "TitleSupport", "setTitle", "t", "[\"盘点\"]"));
        assertEquals("盘点", activity.webMainActivityBinding.toolbar.getTitle().toString());
    }

    @Test
    public void pageOpenedFromAMessageGetsThatMessage() throws Exception {
        BaseActivity below = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TortarixApp.getApp().getAppComponent().notificationManager().openMessage(new Gson().fromJson("{\"id\":1,\"title\":\"排班已发布\","
                + "\"action\":{\"action\":\"web\",\"args\":{\"path\":\"/webapps/schedule/app.html\"}}}", NotificationMessage.class));
        await(() -> shadowOf(below).peekNextStartedActivity() != null);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(below).getNextStartedActivity()).setup().get();

        assertEquals("cordova.callbackFromNative(\"f\",true,1,[{\"fromNotification\":true}],false);",
                pageCall(page, "NotificationBinder", "fromNotification", "f", "[]"));
        assertTrue(pageCall(page, "NotificationBinder", "fetchNotification", "n", "[]").contains("\"title\":\"排班已发布\""));
        WebActivity other = open(new Intent());
        assertEquals("cordova.callbackFromNative(\"o\",true,1,[{\"fromNotification\":false}],false);",
                pageCall(other, "NotificationBinder", "fromNotification", "o", "[]"));
        assertEquals("cordova.callbackFromNative(\"x\",false,7,[\"Invalid action\"],false);",
                pageCall(other, "NotificationBinder", "snooze", "x", "[]"));
    }

    @Test
    public void pageBindsThePushAndRemovesTheAppsNotifications() throws Exception {
        CatalogWithDashboardActivityTest.signIn();
        NotificationManager notifications = TortarixApp.getApp().getAppComponent().notificationManager();
        notifications.login("zhangsan", "device-1");
        WebActivity activity = open(new Intent());
        ShadowLog.clear();

        pageCall(activity, "NotificationBinder", "bind", "b", "[]");
        await(() -> ShadowLog.getLogs().toString().contains("消息通道已注册"));
        assertTrue(ShadowLog.getLogs().toString().contains("消息通道已注册"));
        pageCall(activity, "NotificationBinder", "unbind", "u", "[]");
        await(() -> shadowOf(activity.webView).getLastEvaluatedJavascript().contains("\"u\""));
        assertEquals("cordova.callbackFromNative(\"u\",true,1,[\"OK\"],false);", shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertFalse(ShadowLog.getLogs().toString().contains("消息通道注销失败"));

        android.app.NotificationManager system = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        system.createNotificationChannel(new NotificationChannel("messages", "messages", android.app.NotificationManager.IMPORTANCE_DEFAULT));
        for (int id = 1; id <= 3; id++) {
            system.notify(id, new Notification.Builder(activity, "messages").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        }
        pageCall(activity, "NotificationBinder", "cancelOne", "c", "[2]");
        assertNotNull(shadowOf(system).getNotification(1));
        assertNull(shadowOf(system).getNotification(2));
        assertNotNull(shadowOf(system).getNotification(3));
        pageCall(activity, "NotificationBinder", "cancelAll", "a", "[]");
        assertNull(shadowOf(system).getNotification(1));
        assertNull(shadowOf(system).getNotification(3));
    }
}
