/*
 * A JUnit run listener that brackets the whole run: it quiets OkHttp's logger, starts one
 * ReplacementServer, and writes that server's URL into the host setting before any test runs, then
 * stops the server once the run ends.
 */
package com.tortarix.stubserver;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Points every test at one replacement server (surefire's listener, see pom.xml): it is started
 * before the tests run and named by the host setting, so no test reaches a host that the code
 * names. A test that needs a server of its own starts one and sets the setting itself.
 */
public class ReplacementServerListener extends RunListener {

    /** OkHttp's header logging, logcat's on a device, goes to the JVM's console here: warnings only. */
    private static final Logger OKHTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    private ReplacementServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        OKHTTP_LOG.setLevel(Level.WARNING);
        server = ReplacementServer.start(0);
        // The earlier host value is dropped rather than kept, so the setting stays on this server
        // for the whole run; a test that swaps it puts this URL back with HostSetting.restore.
        HostSetting.set(server.url());
    }

    @Override
    public void testRunFinished(Result result) {
        server.stop();
    }
}
