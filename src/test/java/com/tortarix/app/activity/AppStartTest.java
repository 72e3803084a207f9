/*
 * Drives a real start of the app under Robolectric against a local replacement server. The class
 * setup starts the server and points the host setting at it. The test starts the launcher intent,
 * then follows each screen's next started intent through awaitStarted and start until
 * PhoneLoginActivity appears, passing every screen to show. It then checks that the login screen
 * shows no error, that the server logged a successful deploy whose label the update manager holds
 * as current, and that the locale pack and web-app list arrived.
 */
package com.tortarix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.buz.login.activity.PhoneLoginActivity;
import com.tortarix.app.di.components.AppComponent;
import com.tortarix.nebula.R;
import com.tortarix.stubserver.HostSetting;
import com.tortarix.stubserver.ReplacementServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start (the README's start command): the replacement server runs, the host setting
 * points every host at it, and the manifest's launcher activity starts under the Application the
 * manifest names. Each screen reached is printed with its texts and written as a PNG (into
 * screensDir, target/screens by default), up to the first screen that waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * Shared by every test in the class; started in startServer and stopped in stopServer.
     */
    static ReplacementServer server;
    /**
     * Whatever HostSetting.set returned, handed back to HostSetting.restore so later tests see the
     * setting as it was.
     */
    static String otherServer;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 asks for any free port, and server.url() then carries the port chosen.
        server = ReplacementServer.start(0);
        otherServer = HostSetting.set(server.url());
    }

    @AfterClass
    public static void stopServer() {
        HostSetting.restore(otherServer);
        server.stop();
    }

    @Test
    public void launcherRunsTheUpdateCheckThenTheFirstActionToThePhoneLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TortarixApp);
        System.out.println("Replacement server " + server.url() + ", application " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = start(launch);
        // Screens are numbered from 1 in the order reached. The number is also the prefix of each
        // PNG file name.
        int shown = show(screen, 1);
        // Each pass waits for the current screen to start another and builds that one. A screen
        // that starts nothing fails in awaitStarted after its 600 rounds instead of looping
        // forever.
        while (!(screen instanceof PhoneLoginActivity)) {
            screen = start(awaitStarted(screen));
            shown = show(screen, shown + 1);
        }

        // the login screen waits for the user, with no error on it
        assertNull(((TextView) screen.findViewById(R.id.phone)).getError());
        assertNull(((TextView) screen.findViewById(R.id.captcha)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        // the update check reached the server, which offered its release: it was installed and reported
        JsonObject deployed = null;
        for (JsonObject report : server.reports()) {
            // Keeps the last deploy report, so only the latest install's status counts. With no
            // deploy report at all, deployed stays null and the next line throws.
            deployed = report.get("kind").getAsString().equals("deploy") ? report : deployed;
        }
        assertEquals("DeploymentSucceeded", deployed.get("status").getAsString());
        // Ties the report to the app's state: the reported label must equal the label of the
        // package the update manager now holds as current.
        assertEquals(deployed.get("label").getAsString(),
                TortarixApp.getApp().getCodePush().getUpdateManager().getCurrentPackage().optString("label"));

        // the locale pack and the offline web apps came from the server too
        AppComponent component = TortarixApp.getApp().getAppComponent();
        // Blocks for the first loaded signal and fails with a timeout after 20 seconds, because
        // the download runs off the test thread.
        component.languageSupport().getLocalLoaded().timeout(20, TimeUnit.SECONDS).toBlocking().first();
        assertTrue(component.languageSupport().getLocalContent().contains("zh-cn"));
        long version = component.offlineAppManager().getWebAppCollectionNotify().timeout(20, TimeUnit.SECONDS)
                .toBlocking().first().getVersion();
        // Any version other than 0 shows that the server's list replaced the bundled one.
        assertNotEquals("the bundled list's version", 0, version);

        System.out.println("Requests the replacement server answered:");
        for (String request : server.requests()) {
            System.out.println("  " + request);
        }
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // Only the component's class name is used, so the intent must be explicit. The intent from
        // getLaunchIntentForPackage names its component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate, resume and visible. Idling
        // the main looper afterwards runs the work those steps posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the screen has started the next one. */
    static Intent awaitStarted(Activity screen) throws InterruptedException {
        // 600 rounds of idling plus a 50 ms sleep each give the screen about 30 seconds of wall
        // time, so background threads can finish and post their results.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent from the shadow's queue, so each started
            // screen is returned once.
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getClass().getName() + " started no screen");
    }

    /** Prints the screen's texts and writes it as a PNG. */
    static int show(Activity screen, int number) throws IOException {
        View root = screen.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at display size by hand so that draw has bounds.
        // For example, w360dp-h640dp at xhdpi gives 720 by 1280 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screensDir system property overrides the folder. For example, screen 2 reached as
        // PhoneLoginActivity is written as 2-PhoneLoginActivity.png.
        File png = new File(System.getProperty("screensDir", "target/screens"),
                number + "-" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + number + ": " + screen.getClass().getName() + " -> " + png);
        printTexts(root);
        return number;
    }

    static void printTexts(View view) {
        // Skips the whole subtree of a view that isn't VISIBLE, since its children can't be seen
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prints the text when there is some, otherwise the hint in square brackets, otherwise
            // the content description in parentheses. A TextView with none of these prints
            // nothing.
            if (text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": [" + text.getHint() + "]");
            } else if (text.getContentDescription() != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": (" + text.getContentDescription() + ")");
            }
        }
        // Recurses depth-first, so texts print in layout order with each parent before its
        // children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
