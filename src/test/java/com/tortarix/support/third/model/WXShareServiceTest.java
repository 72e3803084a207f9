/*
 * Tests WXShareService against a proxy IWXAPI and a local HTTP server. The proxy records every
 * sendReq call and reports a fixed API level. The server listens on loopback at a free port,
 * serves a fixed body for paths ending in "/report.pdf" and 404 for all others, and notes each
 * request's TORTARIX-APP-ID header. The tests block on the Observable that share(type, scene,
 * args) returns. An image share must carry a 64x64 PNG thumbnail. A file share must download with
 * the app id header, save the file under external files and send its bytes with a content URI. A
 * failed download must error with ArgumentNotFoundException and send nothing.
 */
package com.tortarix.support.third.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tortarix.app.TortarixApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WXShareServiceTest {

    /**
     * The requests passed to sendReq, in the order they were sent.
     */
    private final List<BaseReq> sent = new ArrayList<>();
    /**
     * The TORTARIX-APP-ID header value of each request that reached the server.
     */
    private final List<String> appIds = new ArrayList<>();
    private HttpServer server;
    private WXShareService service;

    /** WeChat: takes every request and says which API level it supports. */
    private final IWXAPI wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
            (proxy, method, args) -> {
                // sendReq is recorded and reports success, and getWXAppSupportAPI returns a fixed
                // level.
                switch (method.getName()) {
                    case "sendReq": sent.add((BaseReq) args[0]); return true;
                    case "getWXAppSupportAPI": return 0x27000D00;
                    // Other methods return false, 0 or null to match a boolean, int or object
                    // return type, so boolean and int methods never unbox a null.
                    default: return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
                }
            });

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and url() reads back the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", exchange -> {
            appIds.add(exchange.getRequestHeaders().getFirst("TORTARIX-APP-ID"));
            byte[] body = "report body".getBytes(StandardCharsets.UTF_8);
            boolean found = exchange.getRequestURI().getPath().endsWith("/report.pdf");
            // A length of -1 tells the server that no body follows, which is the 404 case.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(body);
            }
        });
        server.start();
        service = new WXShareService(wxapi, TortarixApp.getApp().getAppComponent().appSessionManager(), TortarixApp.getApp());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    @Test
    public void sharedImageCarriesA64PixelPngThumb() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The source is 200x100, not square, yet the thumbnail must come out 64x64.
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject args = new JSONObject().put("image", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).put("title", "shop");

        // The scene 1 passed here is checked below as the request's scene.
        assertTrue(service.share("Image", 1, args).toBlocking().single());

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(64, thumb.getWidth());
        assertEquals(64, thumb.getHeight());
        assertEquals(1, req.scene);
    }

    @Test
    public void sharedFileIsDownloadedWithTheSessionAndSentWithItsBytes() throws Exception {
        JSONObject args = new JSONObject().put("title", "report.pdf").put("url", url("/files/report.pdf"));

        assertTrue(service.share("file", 0, args).toBlocking().single());

        WXFileObject file = (WXFileObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject;
        byte[] body = "report body".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(body, file.fileData);
        // The file path is a content URI under the app's file provider authority, not a raw file
        // path.
        assertTrue(file.filePath.startsWith("content://com.tortarix.nebula.fileprovider/"));
        // The downloaded copy is saved in the external files directory under the share's title.
        assertArrayEquals(body, Files.readAllBytes(new File(TortarixApp.getApp().getExternalFilesDir(null), "report.pdf").toPath()));
        // The download sent the app id header with this value.
        assertEquals("com.tortarix.nebula.online", appIds.get(0));
    }

    @Test
    public void failedDownloadSendsNothing() throws Exception {
        JSONObject args = new JSONObject().put("title", "missing.pdf").put("url", url("/files/missing.pdf"));

        // materialize turns the error into a notification, so the test can read the throwable
        // instead of having the blocking call throw it.
        Throwable error = service.share("file", 0, args).materialize().toBlocking().first().getThrowable();

        assertTrue(error instanceof WXShareService.ArgumentNotFoundException);
        assertTrue(sent.isEmpty());
        // A failed download leaves no file behind under its title.
        assertFalse(new File(TortarixApp.getApp().getExternalFilesDir(null), "missing.pdf").exists());
    }
}
