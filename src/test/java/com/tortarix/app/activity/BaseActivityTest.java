/*
 * Covers BaseActivity's shared behaviour under Robolectric. Route actions wait until the screen is
 * in front, and subscriptions end on pause. A login screen's result carries a session and a
 * follow-up action back to the screen below. A RESTART_APP result is passed down, and the up arrow
 * finishes the screen. The session and cookies go into the saved state and come back from it. The
 * started helper polls the main looper for the next startActivityForResult.
 */
package com.tortarix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.app.buz.catalog.activity.CatalogWithDashboardActivity;
import com.tortarix.app.buz.login.activity.PhoneLoginActivity;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ParcelableAction;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import rx.Subscription;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Does not fail when nothing starts: after 300 rounds of idling and a 10 ms sleep it returns
     * null, so a test can assert that no screen was started.
     */
    static ShadowActivity.IntentForResult started(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Consumes the intent, so a second call waits for a further start instead of returning
            // the same one.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    static ParcelableAction loginAction() {
        JsonObject args = new JsonObject();
        args.addProperty("path", "/nebula_mobile/fast_login.html");
        // Builds a web action for the fast login page, which the tests expect BaseActivity to open
        // as PhoneLoginActivity.
        return new ParcelableAction("web", args);
    }

    @Test
    public void queuedActionsRunOnTheScreenInFrontAndItsSubscriptionsEndOnPause() throws Exception {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        Subscription typing = PublishSubject.create().subscribe();
        activity.addSubscription(typing);

        // Pausing unsubscribes everything added with addSubscription, which typing being
        // unsubscribed shows.
        controller.pause();
        assertTrue(typing.isUnsubscribed());
        activity.routeQueueService.addAction(loginAction());
        // An action queued while the screen is paused is held, so no screen starts within the
        // wait.
        assertNull(started(activity));

        controller.resume();
        // On resume the held action runs and starts the login screen.
        assertEquals(PhoneLoginActivity.class.getName(), started(activity).intent.getComponent().getClassName());
    }

    @Test
    public void loginReplyRecordsTheSessionAndTheScreenBelowOpensTheHome() throws Exception {
        ActivityController<BaseActivity> belowController = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity below = belowController.get();
        below.routeQueueService.addAction(loginAction());
        ShadowActivity.IntentForResult login = started(below);
        // The screen below is paused, as it would be behind the login screen, so it holds any
        // action until it resumes.
        belowController.pause();
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class, login.intent).setup().get();

        // the reply of fast_mobile_auth.json, queued as PhoneLoginViewModel.startAuth does
        phoneLogin.routeQueueService.addAction(new Gson().fromJson("{\"action\":\"Sequence\",\"args\":{\"actions\":["
                + "{\"action\":\"RecordToken\",\"args\":{\"token\":\"t1\",\"csrf\":\"c1\"}},"
                + "{\"action\":\"RecordInfo\",\"args\":{\"user\":{\"id\":1,\"name\":\"zhang\"},\"org\":{\"code\":\"A1\"},\"role\":[]}},"
                + "{\"action\":\"Bundle\",\"args\":{\"action\":{\"action\":\"web\",\"args\":{\"path\":\"/nebula_mobile/catalog.html\"}}}}]}}",
                Action.class));
        // Waits up to 300 rounds for the Sequence to record the token and the user info and then
        // finish the login screen with its result.
        for (int i = 0; i < 300 && !phoneLogin.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(phoneLogin.isFinishing());
        AppSession session = phoneLogin.appSessionManager.getAppSession();
        assertEquals("t1", session.getToken());
        assertEquals("c1", session.getCsrf());
        assertEquals("zhang", session.getContextInfo().getUser().getName());

        // back on the screen below, which runs the action the login finished with
        shadowOf(below).receiveResult(login.intent, shadowOf(phoneLogin).getResultCode(), shadowOf(phoneLogin).getResultIntent());
        // The login screen's own result code and intent were just delivered to the screen below,
        // as on a return. Resuming the screen below lets it run the action that came with that
        // result.
        belowController.resume();
        // The bundled catalog web action is what opens this screen, which shows the Bundle step
        // carried it across.
        assertEquals(CatalogWithDashboardActivity.class.getName(), started(below).intent.getComponent().getClassName());
    }

    @Test
    public void restartIsPassedDownAndTheUpArrowCloses() throws Exception {
        BaseActivity below = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent request = new Intent(below, BaseActivity.class);

        // a restart goes on down towards MainActivity
        below.startActivityForResult(request, 1);
        // A RESTART_APP result makes the screen finish with that same code, so each screen below
        // does the same in turn.
        shadowOf(below).receiveResult(request, BaseActivity.RESTART_APP, null);
        assertTrue(below.isFinishing());
        assertEquals(BaseActivity.RESTART_APP, shadowOf(below).getResultCode());

        // the up arrow closes a screen
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // android.R.id.home is the item the up arrow sends.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sessionAndCookiesTravelInTheSavedState() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        HttpUrl url = HttpUrl.get("https://api.example/");
        Cookie cookie = new Cookie.Builder().name("sid").value("42").domain("api.example").build();
        // A cookie and a token are recorded so that both must appear in the saved Bundle.
        activity.jwCookieManager.saveFromResponse(url, Collections.singletonList(cookie));
        activity.appSessionManager.recordToken("t1");

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertEquals("t1", AppSession.fromJSON(state.getString(AppSessionManager.BUNDLE_KEY)).getToken());
        // Cookies are saved as JSON text under jw_cookie_bundle, and the check looks for the
        // cookie's value field.
        assertTrue(state.getString("jw_cookie_bundle").contains("\"value\":\"42\""));

        // a screen recreated from a state with a newer session takes it over
        AppSession newer = new AppSession();
        newer.setToken("t2");
        // A createdAt one minute later than now makes this session newer than the one the app
        // holds, which is the case in which a recreated screen takes the saved session over.
        newer.setCreatedAt(System.currentTimeMillis() + 60_000);
        state.putString(AppSessionManager.BUNDLE_KEY, newer.asJSON());
        // create(state) builds a fresh screen from the edited Bundle, so its session manager reads
        // the newer session from the state.
        BaseActivity recreated = Robolectric.buildActivity(BaseActivity.class).create(state).get();
        assertEquals("t2", recreated.appSessionManager.getAppSession().getToken());
    }
}
