/*
 * Drives the launcher activity under Robolectric and checks how it reacts to what comes back from
 * the login screen it starts. awaitStarted pumps the main looper until the activity has started
 * something. Both tests use it to read the start that setup triggers before they send results or
 * new intents. The first test cycles the activity through stop and restart with different mixes of
 * result and relaunch intent, and the second hands it a page-jump intent.
 */
package com.tortarix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tortarix.app.buz.login.activity.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper until the activity has started another one. */
    static ShadowActivity.IntentForResult awaitStarted(MainActivity activity) throws InterruptedException {
        // Gives up after 500 rounds, about five seconds of real time, so a start that never
        // happens fails instead of hanging.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            // The real sleep lets work on other threads finish before the next idle pass.
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }

    @Test
    public void startRunsAgainAfterLogoutAndEndsOnExit() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The login start is kept because its intent is what later results are delivered against.
        ShadowActivity.IntentForResult login = awaitStarted(activity);

        // a logout further up comes back as RESTART_APP (from the catalog), as the CLEAR_TOP intent
        // alone (from a React screen some other screen opened), or as both (from a React screen
        // this one opened): each time the start runs again, once, when the launcher is back in front
        Intent relaunch = new Intent(activity, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Bit 0 sends the result and bit 1 the relaunch intent, so round 1 is result only, round 2
        // intent only and round 3 both.
        for (int signals = 1; signals <= 3; signals++) {
            // Stopping first puts the launcher behind another screen, as when the signal arrives
            // from further up.
            controller.pause().stop();
            if ((signals & 1) != 0) {
                shadowOf(activity).receiveResult(login.intent, BaseActivity.RESTART_APP, null);
            }
            if ((signals & 2) != 0) {
                controller.newIntent(relaunch);
            }
            controller.restart().resume();
            assertEquals(PhoneLoginActivity.class.getName(), awaitStarted(activity).intent.getComponent().getClassName());
            // After one start has been seen, this idle and the null check show that a round with
            // both signals still starts the login only once.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
        // Restarts alone must never finish the launcher.
        assertFalse(activity.isFinishing());

        // a double back further up ends the app
        shadowOf(activity).receiveResult(login.intent, BaseActivity.FINISH_WITH_EXIT, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageJumpOpensItsPath() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitStarted(activity);

        Intent pageJump = new Intent(activity, MainActivity.class).setAction(MainActivity.ACTION_PAGE_JUMP)
                .putExtra(MainActivity.EXTRA_PATH, "/nebula_mobile/fast_login.html?from=alipay");
        // Called directly, as when the launcher is already running and receives the jump.
        activity.onNewIntent(pageJump);
        assertEquals(PhoneLoginActivity.class.getName(), awaitStarted(activity).intent.getComponent().getClassName());
    }
}
