/*
 * Checks that DownloaderManager resumes an interrupted download. A local HttpServer serves a 64
 * KiB patterned payload under /files/. A request with a Range header gets a 206 with the rest of
 * the payload from that offset. A plain request gets the whole body or, when breakNextTransfer is
 * set, only half before the connection closes. The test adds the same task twice: the first
 * attempt must fail and leave an incomplete record, and the second must ask for a Range from the
 * half point and finish. The listener records start, complete and fail, and checks that completion
 * and progress arrive on the main looper's thread.
 */
package com.tortarix.app.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade's APK download: after a broken transfer it resumes from the bytes already written
 * into the app's "apk" folder, with progress reported on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderManagerTest {

    /**
     * 64 KiB, filled in startServer with i*31 cut to a byte, so bytes resumed at the wrong offset
     * would not match.
     */
    final byte[] apk = new byte[64 * 1024];
    /**
     * Range header of each request in arrival order, with "null" for none; written on the server
     * thread.
     */
    final List<String> ranges = new ArrayList<>();
    /** When set, the next plain request sends only the first half and then drops the connection. */
    volatile boolean breakNextTransfer = false;
    HttpServer server;
    String url;
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Filled by the listener; awaitEvent reads it while idling the main looper.
     */
    final List<String> events = new ArrayList<>();
    final IDownloader listener = new IDownloader() {
        @Override
        public void onStart(DownloaderWrapper info) {
            events.add("start");
        }

        @Override
        public void onComplete(DownloaderWrapper info) {
            // If this assertion fails it throws before the event is recorded, so awaitEvent then
            // times out instead of seeing complete.
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            events.add("complete");
        }

        @Override
        public void onFail(DownloaderWrapper info) {
            events.add("fail");
        }

        @Override
        public void onProgress(float percent) {
            // Checked on every progress report, not just the last.
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
        }
    };

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            // E.g. index 9 gives 279, which is stored as 23 after the byte cast.
            apk[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Sends either the requested remainder, a deliberately cut transfer or the full file,
        // depending on the Range header and the flag.
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            synchronized (ranges) {
                ranges.add(String.valueOf(range));
            }
            OutputStream body = exchange.getResponseBody();
            if (range != null) {
                // Only the open-ended form bytes=N- is handled: removing "bytes=" and "-" leaves
                // N. A request for bytes=32768- gets the last 32768 bytes with Content-Range bytes
                // 32768-65535/65536.
                int from = Integer.parseInt(range.replace("bytes=", "").replace("-", ""));
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
                exchange.sendResponseHeaders(206, apk.length - from);
                body.write(apk, from, apk.length - from);
            } else if (breakNextTransfer) {
                // Cleared first, so only one transfer is cut short.
                breakNextTransfer = false;
                // The header promises the full 65536 bytes, but only 32768 are written before
                // closing, so the client sees a truncated body.
                exchange.sendResponseHeaders(200, apk.length);
                body.write(apk, 0, apk.length / 2);
                body.flush();
                exchange.close();
                return;
            } else {
                exchange.sendResponseHeaders(200, apk.length);
                body.write(apk);
            }
            exchange.close();
        });
        server.start();
        // The file name at the end of this URL is the name the test later reads back from the apk
        // folder.
        url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/files/nebula.apk";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    void awaitEvent(String event) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, idling the main looper so callbacks posted there run.
        for (int i = 0; i < 1000 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events + " has no " + event, events.contains(event));
    }

    @Test
    public void brokenDownloadResumesFromTheBytesWritten() throws Exception {
        breakNextTransfer = true;
        // The FileInfo names the URL and the apk folder the bytes are written into.
        DownloaderManager.getInstance().addTask(context, new DownloaderEntity.FileInfo(url, "", "apk"), listener, 0L);
        awaitEvent("fail");
        // The record for the URL survives the failure and marks the file as incomplete.
        DownloaderWrapper partial = DownloaderManager.getInstance().loadDownloadWrapper(context, url);
        assertEquals(false, partial.isCompleted);

        // Same URL and folder again, so the manager finds the partial file.
        DownloaderManager.getInstance().addTask(context, new DownloaderEntity.FileInfo(url, "", "apk"), listener, 0L);
        awaitEvent("complete");

        // ranges.get(0) is "null" for the broken plain request; the second request starts at
        // 32768, the number of bytes already on disk.
        assertEquals("bytes=" + (apk.length / 2) + "-", ranges.get(1));
        // Looks up the downloaded file by folder and name, so every byte can be compared with the
        // served payload.
        File file = StorageUtils.createFile(context, "apk", "nebula.apk", false);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // a later upgrade check finds the finished download and offers to install it
        assertTrue(DownloaderManager.getInstance().loadDownloadWrapper(context, url).isCompleted);
    }
}
