package com.tortarix.support.react.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sun.net.httpserver.HttpServer;
import com.tortarix.app.TortarixApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class HttpClientModuleTest {

    /** The JS promise: what it was settled with, once. */
    static class JsPromise implements Promise {
        final CountDownLatch settled = new CountDownLatch(1);
        Object value;
        String code;

        @Override public void resolve(Object value) { this.value = value; settled.countDown(); }

        @Override public void reject(String code, String message, Throwable e) { this.code = code; settled.countDown(); }
    }

    private HttpServer server;
    private String appId;
    private ReactApplicationContext reactContext;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/orders", exchange -> {
            appId = exchange.getRequestHeaders().getFirst("TORTARIX-APP-ID");
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                body.transferTo(in);
            }
            boolean post = exchange.getRequestMethod().equals("POST");
            byte[] answer = ("{\"created\":" + in.toString("UTF-8") + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(post ? 201 : 405, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        reactContext = new ReactApplicationContext(TortarixApp.getApp());
        for (NativeModule module : new TortarixReactPackage().createNativeModules(reactContext)) {
            reactContext.addNativeModule(module);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private JsPromise request(String method, String body) throws InterruptedException {
        JsPromise promise = new JsPromise();
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/orders";
        reactContext.callNativeModule("HttpClient", "request", method, url, body, promise);
        assertTrue(promise.settled.await(10, TimeUnit.SECONDS));
        return promise;
    }

    @Test
    public void postFromJsGoesOutWithTheSessionAndResolvesWithTheAnswer() throws Exception {
        JsPromise promise = request("post", "{\"no\":7}");
        assertEquals("{\"created\":{\"no\":7}}", promise.value);
        assertNull(promise.code);
        assertEquals("com.tortarix.nebula.online", appId);
    }

    @Test
    public void httpErrorRejectsWithItsStatus() throws Exception {
        JsPromise promise = request("GET", null);
        assertEquals("405", promise.code);
        assertNull(promise.value);
    }
}
