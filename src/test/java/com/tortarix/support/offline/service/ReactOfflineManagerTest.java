/*
 * Checks that MainActivity still dispatches its start action when the update check can't reach its
 * server. Setup for the whole class points the host setting at a loopback port where nothing
 * listens, before the app is created. The test subscribes to the route queue, builds MainActivity,
 * and polls until an action arrives, expecting the one named in the app's config.
 */
package com.tortarix.support.offline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.MainActivity;
import com.tortarix.app.di.components.AppComponent;
import com.tortarix.stubserver.HostSetting;
import com.tortarix.support.route.model.Action;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class ReactOfflineManagerTest {

    /**
     * The host value in force before this class, put back once all its tests are done.
     */
    static String server;

    /** Points the hosts at a loopback port where nothing listens (before the app is created). */
    @BeforeClass
    public static void unreachableServer() throws IOException {
        // Binding port 0 takes a free port, and closing the socket at the end of the try leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server = HostSetting.set("http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    @AfterClass
    public static void restoreServer() {
        HostSetting.restore(server);
    }

    @Test
    public void appStartsEvenWhenTheUpdateCheckFails() throws Exception {
        AppComponent app = TortarixApp.getApp().getAppComponent();
        List<Action> dispatched = new ArrayList<>();
        // Subscribed before the activity is built, so the first dispatched action is not missed.
        app.routeQueueService().getQueue().subscribe(dispatched::add);
        // The code-push server can't be reached, so the check fails.
        Robolectric.buildActivity(MainActivity.class).setup();

        // Polls every 50 ms for up to 400 rounds, about 20 seconds, idling the main looper so work
        // posted to it runs.
        for (int i = 0; i < 400 && dispatched.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the app never started", dispatched.isEmpty());
        // The first action dispatched must be the config's parcelable action, compared by its
        // action value.
        assertEquals(app.tortarixConfig().getParcelableAction().getAction(), dispatched.get(0).getAction());
    }
}
