/*
 * Exercises route actions end to end with a stubbed HTTP client. Actions parsed from JSON are
 * either added to a RouteQueueService, which a RouteActionProcessor drains into the
 * ActionProcessor, or handed straight to ActionProcessor.getActionResultObservable. setUp wires
 * one ActionContext around an unstarted BaseActivity, a config with the main host, the stub client
 * and a session manager holding a token. The stub client logs each request and always answers with
 * a web action. Results can arrive later or on other threads, so the helpers and tests poll until
 * something observable happens: awaitStartedActivity waits for a started activity, await waits for
 * completion or an error, and some tests watch session state.
 */
package com.tortarix.support.route.model.actionprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.activity.CatalogWithDashboardActivity;
import com.tortarix.app.buz.notification.activity.NotificationActivity;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.auth.model.ContextInfo;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionContext;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;
import com.tortarix.support.route.service.RouteActionProcessor;
import com.tortarix.support.route.service.RouteQueueService;
import com.tortarix.support.route.service.RouteService;
import com.tortarix.support.route.service.WebActionProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * Route actions as the app runs them: queued on the route queue and processed by the resumed
 * screen's RouteActionProcessor, or run directly as the page plugin does.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteActionsTest {

    /**
     * Every request the stub client sees, logged as "METHOD url body"; appends are synchronized
     * because OkHttp can run interceptors on whatever thread makes the call.
     */
    final List<String> requests = new ArrayList<>();
    BaseActivity activity;
    AppSessionManager sessionManager;
    ActionProcessor actionProcessor;
    RouteQueueService queue;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).get();
        TortarixConfig config = new TortarixConfig();
        config.setMainHost("https://api.example");
        // The interceptor builds its own response and never calls chain.proceed, so nothing goes
        // to the network. Every request gets a 200 whose body is a web action to
        // notifications.html, which the NetGet and NetPost tests expect to open
        // NotificationActivity.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            // A GET has no body; the buffer then reads as an empty string, leaving the trailing
            // space seen in the NetGet assertion.
            if (chain.request().body() != null) {
                chain.request().body().writeTo(body);
            }
            synchronized (requests) {
                requests.add(chain.request().method() + " " + chain.request().url() + " " + body.readUtf8());
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"action\":\"web\",\"args\":{\"path\":\"/nebula_mobile/notifications.html\"}}"))
                    .build();
        }).build();
        // The session manager is backed by JLocalStorage over the application; its other two
        // constructor arguments are null.
        sessionManager = new AppSessionManager(null, new JLocalStorage(RuntimeEnvironment.getApplication()), null);
        sessionManager.recordToken("token");
        // what the activity's injection sets; the shop selector asks the screen for the session
        ReflectionHelpers.setField(activity, "appSessionManager", sessionManager);
        // The ActionContext gets the activity, the config, the stub client, a WebActionProcessor
        // with an empty Bundle, the session manager and two nulls.
        actionProcessor = new ActionProcessor(new ActionContext(activity, config, client,
                new WebActionProcessor(new Bundle(), activity), sessionManager, null, null));
        queue = new RouteQueueService();
        // Hooking the processor to the queue through RouteService makes actions added to the queue
        // run; this must happen before any test adds one.
        new RouteActionProcessor(new RouteService(queue), actionProcessor).hookToGlobalQueue();
    }

    static Action action(String json) {
        return new Gson().fromJson(json, Action.class);
    }

    /** Runs the main looper until the activity has started another one. */
    ShadowActivity.IntentForResult awaitStartedActivity() throws InterruptedException {
        // Up to 300 rounds, each idling the main looper, checking for a started activity and
        // sleeping 10 ms (about 3 seconds), before the test fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }

    static TestSubscriber<ActionResult> await(Observable<ActionResult> results) throws InterruptedException {
        TestSubscriber<ActionResult> subscriber = new TestSubscriber<>();
        results.subscribe(subscriber);
        // Ends on completion, on an error or after 300 rounds, each of which idles the main looper
        // and waits up to 10 ms for a terminal event. The subscriber is returned even if it never
        // terminated, and the caller's assertions then fail.
        for (int i = 0; i < 300 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            subscriber.awaitTerminalEvent(10, TimeUnit.MILLISECONDS);
        }
        return subscriber;
    }

    File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A blank 8x8 JPEG written with the JVM's ImageIO; ExifInterface then adds the DateTime
        // and Model tags that the sequence test reads back.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:01:02 10:00:00");
        exif.setAttribute(ExifInterface.TAG_MODEL, "Pixel");
        exif.saveAttributes();
        return file;
    }

    @Test
    public void netPostRunsTheActionTheServerAnswers() throws Exception {
        queue.addAction(action("{\"action\":\"NetPost\",\"args\":{\"path\":\"/nebula_mobile/notice.json\",\"body\":{\"read\":true}}}"));

        ShadowActivity.IntentForResult started = awaitStartedActivity();

        // The path is joined to the configured main host, and the JSON body is sent as given.
        assertEquals("POST https://api.example/nebula_mobile/notice.json {\"read\":true}", requests.get(0));
        // the reply was a web action to the notification centre
        assertEquals(NotificationActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void netGetRunsTheActionTheServerAnswers() throws Exception {
        queue.addAction(action("{\"action\":\"NetGet\",\"args\":{\"path\":\"/nebula_mobile/init.json\"}}"));

        ShadowActivity.IntentForResult started = awaitStartedActivity();

        assertEquals("GET https://api.example/nebula_mobile/init.json ", requests.get(0));
        assertEquals(NotificationActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void setInfoSwitchesTheSessionsShop() throws Exception {
        // Gives the session a context info with a user before SetInfo runs against it.
        sessionManager.updateContextInfo(new Gson().fromJson(
                "{\"user\":{\"id\":2,\"name\":\"lisi\"},\"shop_size\":2}", ContextInfo.class));

        // SetInfo is run directly rather than through the queue, so its observable can be awaited
        // and checked for errors.
        await(actionProcessor.getActionResultObservable(action("{\"action\":\"SetInfo\",\"args\":"
                + "{\"value\":{\"id\":12,\"name\":\"二号店\",\"code\":\"SH012\",\"address\":\"解放路 2 号\"}}}"))).assertNoErrors();

        // The numeric id 12 in the action is read back as the string "12".
        assertEquals("12", sessionManager.getAppSession().getContextInfo().getShopId());
        // the memo the web pages are given holds the shop, without its code and address
        JsonObject shop = sessionManager.getAppSession().getMemo().getAsJsonObject("info").getAsJsonObject("shop");
        assertEquals("二号店", shop.get("name").getAsString());
        assertEquals("", shop.get("code").getAsString());
    }

    @Test
    public void multiTabAppOpensItsSelectedTab() throws Exception {
        queue.addAction(action("{\"action\":\"MultiTabApp\",\"args\":{\"index\":1,\"tabs\":["
                + "{\"path\":\"/nebula_mobile/notifications.html\"},{\"path\":\"/nebula_mobile/catalog.html\"}]}}"));

        ShadowActivity.IntentForResult started = awaitStartedActivity();

        // Index 1 selects the second tab, catalog.html, which opens CatalogWithDashboardActivity.
        assertEquals(CatalogWithDashboardActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code is 1, the same as the selected index.
        assertEquals(1, started.requestCode);
    }

    @Test
    public void installAppOpensTheInstallPage() throws Exception {
        queue.addAction(action("{\"action\":\"InstallApp\",\"args\":{\"url\":\"https://files.example/pos.apk\"}}"));

        Intent started = awaitStartedActivity().intent;

        // InstallApp becomes an ACTION_VIEW intent with the APK URL as its data.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://files.example/pos.apk", started.getDataString());
    }

    @Test
    public void reportedUserNameIsRecordedInTheSession() throws Exception {
        assertNull(sessionManager.getAppSession().getUserName());

        queue.addAction(action("{\"action\":\"ReportUserName\",\"args\":{\"user_name\":\"zhang\"}}"));
        // ReportUserName starts no activity, so the loop polls the session's user name instead, up
        // to 300 rounds.
        for (int i = 0; i < 300 && sessionManager.getAppSession().getUserName() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("zhang", sessionManager.getAppSession().getUserName());
    }

    @Test
    public void recordedTokenIsThereAfterARestart() throws Exception {
        queue.addAction(action("{\"action\":\"RecordToken\",\"args\":{\"token\":\"t-2\",\"csrf\":\"c-2\"}}"));
        // A second JLocalStorage over the same application reads what was persisted.
        JLocalStorage storage = new JLocalStorage(RuntimeEnvironment.getApplication());
        AppSession restored = null;
        for (int i = 0; i < 300 && (restored == null || !"t-2".equals(restored.getToken())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // A fresh AppSessionManager each round restores the session from storage, so the test
            // checks what was saved and not the in-memory session.
            restored = new AppSessionManager(null, storage, null).getAppSession();
        }

        assertEquals("t-2", restored.getToken());
        assertEquals("c-2", restored.getCsrf());
    }

    @Test
    public void sequenceRunsItsActionsInOrder() throws Exception {
        File photo = photo();

        // LoadEXIF answers later, on another thread, than ReportUserName would on its own
        TestSubscriber<ActionResult> results = await(actionProcessor.getActionResultObservable(action(
                "{\"action\":\"Sequence\",\"args\":{\"actions\":["
                        + "{\"action\":\"LoadEXIF\",\"args\":{\"path\":\"file://" + photo.getAbsolutePath() + "\"}},"
                        + "{\"action\":\"ReportUserName\",\"args\":{\"user_name\":\"zhang\"}}]}}")));

        results.assertNoErrors();
        // One result per action, in the order the actions were listed.
        assertEquals(2, results.getOnNextEvents().size());
        // LoadEXIF answers the page's call with the photo's tags
        JsonObject exif = results.getOnNextEvents().get(0).getResultBody();
        assertEquals("2024:01:02 10:00:00", exif.get("DateTime").getAsString());
        assertEquals("Pixel", exif.get("Model").getAsString());
        // ReportUserName's result has no body, which tells the second result apart from
        // LoadEXIF's.
        assertNull(results.getOnNextEvents().get(1).getResultBody());
    }

    @Test
    public void exifOfAMissingPhotoFails() throws Exception {
        // A plain path to a file that does not exist.
        TestSubscriber<ActionResult> results = await(actionProcessor.getActionResultObservable(
                action("{\"action\":\"LoadEXIF\",\"args\":{\"path\":\"/no/such/photo.jpg\"}}")));

        // The missing photo ends the observable with an error event.
        assertEquals(1, results.getOnErrorEvents().size());
    }
}
