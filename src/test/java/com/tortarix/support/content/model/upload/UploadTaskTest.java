/*
 * Exercises content upload tasks against a task table reached through a DAO and a fake content
 * server. Each upload test commits a file with ContentStorageManager, inserts a matching pending
 * ContentUploadTask, and starts an UploadProcessor with an OkHttp client whose only interceptor
 * records the request and returns a fixed reply. The test then polls the table until the task has
 * the expected status. The last test seeds tasks directly and checks how many of them
 * UploadManager counts.
 */
package com.tortarix.support.content.model.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.content.model.DaoMaster;
import com.tortarix.support.content.model.storage.ContentCommitResult;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.tortarix.support.content.model.upload.ContentUploadTask.ContentUploadTaskStatus;
import com.tortarix.support.content.model.upload.command.UploadStatusResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import rx.Observable;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {
    private Application app;
    private ContentUploadTaskDao dao;
    private ContentUploadTaskSaver saver;
    private ContentStorageManager storage;
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    @Before
    public void openTaskDatabase() {
        app = RuntimeEnvironment.getApplication();
        // The database name has to match the one UploadManager opens, because the last test seeds
        // tasks here and expects UploadManager to find them.
        dao = new DaoMaster(new DaoMaster.DevOpenHelper(app, "content_upload_tasks").getWritableDb()).newSession().getContentUploadTaskDao();
        // Schedulers.immediate() runs the saver's work on the calling thread, and
        // Observable.just(dao) hands it the DAO that was just opened.
        saver = new ContentUploadTaskSaver(Schedulers.immediate(), Observable.just(dao));
        storage = new ContentStorageManager(app);
    }

    /** The content server, answering every upload with the given reply. */
    private OkHttpClient server(final int code, final String body) {
        // A bare client rather than the app's, so the recorded request is exactly what
        // UploadProcessor built; the reply body is the given string with no media type.
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            requests.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(code).message("reply").body(ResponseBody.create(null, body)).build();
        }).build();
    }

    private ContentUploadTask storedTask(String text, String ext) throws Exception {
        ContentCommitResult stored = storage.commit(Base64.encodeToString(text.getBytes(), Base64.DEFAULT), ext);
        // The task carries the committed file's original name, md5 and path so the processor finds
        // those bytes; the urid is the prefix plus the text, e.g. android_phonegap:voice for
        // voice.
        ContentUploadTask task = new ContentUploadTask(stored.getOriginalFileName(), stored.getMd5(), stored.getPath(),
                "android_phonegap:" + text, ContentUploadTaskStatus.pending.ordinal());
        dao.insert(task);
        return task;
    }

    /**
     * Polls every 10 ms, idling the main looper between polls, and fails after 8 seconds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Counts rows that match both the urid and the status; the status is compared by ordinal
     * because that is how tasks are inserted.
     */
    private long countWithStatus(String urid, ContentUploadTaskStatus status) {
        return dao.queryBuilder().where(ContentUploadTaskDao.Properties.Urid.eq(urid),
                ContentUploadTaskDao.Properties.Status.eq(status.ordinal())).count();
    }

    @Test
    public void storedFileIsPostedAndItsTaskMarkedDone() throws Exception {
        ContentUploadTask task = storedTask("voice", "png");
        // The constructor alone starts the upload and the object is not kept, so the test sees it
        // only through the table and the recorded request.
        new UploadProcessor(task, saver, server(201, "{}"), storage);

        waitFor(() -> countWithStatus(task.getUrid(), ContentUploadTaskStatus.done) == 1);
        Request request = requests.get(0);
        assertEquals(Hosts.url("https://content.example/content_node/contents.json"), request.url().toString());
        Buffer body = new Buffer();
        request.body().writeTo(body);
        String form = body.readUtf8();
        // Each text part has its own Content-Length: android_phonegap: is 17 characters and voice
        // is 5, giving 22.
        assertTrue(form.contains("name=\"content[urid]\"\r\nContent-Length: 22\r\n\r\nandroid_phonegap:voice"));
        // The md5 part is 32 characters long, the length of an md5 written in hex.
        assertTrue(form.contains("name=\"content[md5]\"\r\nContent-Length: 32\r\n\r\n" + task.getMd5()));
        // The file part uses the original file name and gets image/png from the png extension.
        assertTrue(form.contains("name=\"content[file]\"; filename=\"" + task.getOriginalFileName() + "\"\r\nContent-Type: image/png"));
        // The file part's bytes are the decoded text, framed by the blank line after its headers
        // and the CRLF before the next boundary.
        assertTrue(form.contains("\r\n\r\nvoice\r\n"));
    }

    @Test
    public void alreadyUploadedContentAndUnknownFileTypesEndDone() throws Exception {
        // a content that the server already has counts as uploaded
        ContentUploadTask known = storedTask("known", "png");
        new UploadProcessor(known, saver, server(500, "Content is already exist"), storage);
        // a file type that has no MIME type still goes up
        ContentUploadTask odd = storedTask("odd", "qqq");
        // Both processors run at once against separate fake servers, and the wait below needs both
        // tasks done.
        new UploadProcessor(odd, saver, server(201, "{}"), storage);

        waitFor(() -> countWithStatus(known.getUrid(), ContentUploadTaskStatus.done) == 1
                && countWithStatus(odd.getUrid(), ContentUploadTaskStatus.done) == 1);
    }

    @Test
    public void serviceStartRequeuesPendingAndUploadingTasksOnly() throws Exception {
        // their files are not stored, so the requeued tasks wait without uploading
        dao.insert(new ContentUploadTask("a.png", "a", "/a/a/a.png", "android_phonegap:a", ContentUploadTaskStatus.pending.ordinal()));
        dao.insert(new ContentUploadTask("b.png", "b", "/b/b/b.png", "android_phonegap:b", ContentUploadTaskStatus.uploading.ordinal()));
        dao.insert(new ContentUploadTask("c.png", "c", "/c/c/c.png", "android_phonegap:c", ContentUploadTaskStatus.done.ordinal()));

        final List<Integer> counts = new CopyOnWriteArrayList<>();
        // Only each emitted result's count is kept, in emission order.
        new UploadManager(app).getCurrentUplaodStatusResult().map(UploadStatusResult::getCount).subscribe(counts::add);
        waitFor(() -> counts.contains(2));
        // After 2 is first seen, the 1.5 second pause gives any later emission time to arrive; the
        // last count must still be 2, so the done task never joins and the tasks without stored
        // files never leave by uploading.
        Thread.sleep(1500);
        assertEquals(Integer.valueOf(2), counts.get(counts.size() - 1));
    }
}
