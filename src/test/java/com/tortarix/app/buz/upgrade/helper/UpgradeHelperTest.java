/*
 * Runs UpgradeHelper end to end against a local HttpServer that answers every path with 20000 zero
 * bytes. The upgrade info is parsed from JSON whose download_url points at that server. doUpgrade
 * shows the dialog, and the first click on its button starts the download. The test idles the main
 * looper until the button shows the completed text, then checks the download notification. A
 * second click must start an install intent for the saved file.
 */
package com.tortarix.app.buz.upgrade.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.tortarix.app.buz.upgrade.model.AppUpgradeInfo;
import com.tortarix.nebula.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The app upgrade once the server offers a new version: the dialog downloads the APK, tells so in
 * a notification, and then installs it through the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {

    @Test
    public void offeredVersionIsDownloadedAndInstalled() throws Exception {
        final byte[] apk = new byte[20000];
        // Port 0 lets the system pick a free loopback port, which is read back into the download
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same body, so the file name in the URL only decides the name of the
        // saved file.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // forced is 1, and file_size matches the 20000 bytes the server sends.
            AppUpgradeInfo info = new Gson().fromJson("{\"forced\":1,\"app_version\":\"4.1.0\",\"version_log\":\"修复若干问题\","
                    + "\"file_size\":20000,\"download_url\":\"http://" + server.getAddress().getHostString() + ":"
                    + server.getAddress().getPort() + "/files/nebula-4.1.0.apk\"}", AppUpgradeInfo.class);

            UpgradeHelper helper = new UpgradeHelper(activity);
            helper.doUpgrade(info);
            // Idling runs the posted work that shows the dialog before its button is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Button button = helper.upgradeDialog.getView().findViewById(R.id.upgrade_button);
            button.performClick();
            // Up to 500 rounds of 10 ms, idling the main looper so progress and completion posted
            // from the download thread are applied to the button.
            for (int i = 0; i < 500 && !UpgradeHelper.BUTTON_TEXT_COMPLETED.equals(button.getText().toString()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(UpgradeHelper.BUTTON_TEXT_COMPLETED, button.getText().toString());

            NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 10001 must carry a content intent once the download has finished.
            assertNotNull(shadowOf(notifications).getNotification(10001).contentIntent);

            // The second click on the same button now starts the install.
            button.performClick();
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is handed out through the file provider authority, and the file keeps the
            // last path segment of the download URL.
            assertEquals("com.tortarix.nebula.fileprovider", install.getData().getAuthority());
            assertEquals("nebula-4.1.0.apk", install.getData().getLastPathSegment());
        } finally {
            // Stopped even when an assertion fails, so the port is released.
            server.stop(0);
        }
    }
}
