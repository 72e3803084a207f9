/*
 * Starts a JDK HttpServer on loopback that answers every path with 503, points the host setting at
 * it, and checks that LanguageSupport falls back to a locale.json written beforehand into the
 * app's locale folder. The finally block puts the earlier host back and stops the server, so later
 * tests get the run's replacement server again.
 */
package com.tortarix.support.lang.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tortarix.app.TortarixApp;
import com.tortarix.stubserver.HostSetting;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * The locale pack, which the web screens wait for: a server that fails still lets them go on, with
 * the pack cached before.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSupportTest {

    @Test
    public void serverErrorLoadsTheCachedPack() throws Exception {
        Context app = TortarixApp.getApp();
        String cached = "{\"zh-cn\":{\"login\":\"登录\"}}";
        FileUtils.write(new File(app.getDir("locale", Context.MODE_PRIVATE), "locale.json"), cached, "utf-8");
        // Port 0 lets the system pick a free port, read back through getAddress; a backlog of 0
        // means the system default.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // A response length of -1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        String server = HostSetting.set("http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            LanguageSupport languageSupport = TortarixApp.getApp().getAppComponent().languageSupport();

            // Blocks on the first emission of getLocalLoaded and errors after 10 seconds, so a
            // load that never finishes fails the test instead of hanging it.
            languageSupport.getLocalLoaded().timeout(10, TimeUnit.SECONDS).toBlocking().first();
            assertEquals(cached, languageSupport.getLocalContent());
        } finally {
            HostSetting.restore(server);
            failing.stop(0);
        }
    }
}
