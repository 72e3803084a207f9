/*
 * Tests ContentManager against BackendService under Robolectric. Storing a base64 file yields a
 * content with a generated urid once the service has made its upload task. A query by that urid
 * then reads the stored bytes back, and loadContentStatus reports states only for stored contents.
 * A remote content load must complete before its content is saved to the database. waitFor polls
 * like the command tests' copy, idling the main looper between 10 ms sleeps for up to 8000 ms.
 */
package com.tortarix.support.content.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.util.Base64;

import com.tortarix.service.BackendService;
import com.tortarix.service.command.CommandClient;
import com.tortarix.service.command.CommandQueue;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ContentManagerTest {

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void base64FileIsStoredQueuedForUploadAndFoundByItsUrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The create waits on the backend's reply about the upload task, so the real service is
        // bound here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackendService.class),
                Robolectric.setupService(BackendService.class).onBind(null));
        ContentManager contentManager = new ContentManager(app, new CommandClient(new CommandQueue(app)));

        // the content is emitted once the service has created its upload task; the create runs
        // here, so it has subscribed to the task's replies before the main looper delivers them
        final List<Content> created = new CopyOnWriteArrayList<>();
        // With the IO scheduler replaced by an immediate one, subscribe runs the create on the
        // test thread. The hook must be reset right after, or later IO work would also run inline.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        contentManager.getContentCreateService()
                .createByBase64File(Base64.encodeToString("a photo".getBytes(), Base64.DEFAULT), "jpg")
                .subscribe(created::add);
        RxJavaHooks.reset();
        waitFor(() -> !created.isEmpty());
        Content content = created.get(0);
        assertTrue(content.getUrid().startsWith("android_phonegap:"));
        assertTrue(content.getPath().endsWith(".jpg"));

        final List<ContentLoadResult> found = new CopyOnWriteArrayList<>();
        contentManager.queryContentByUrid(content.getUrid()).subscribe(found::add);
        waitFor(() -> !found.isEmpty());
        assertEquals(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_DOWNLOAD_SUCCESS, found.get(0).getContentLoadStatus());
        File file = contentManager.getContentStorageManager().getFile(found.get(0).getContent().getPath());
        // The stored file holds the decoded bytes, so the base64 round trip gives back "a photo".
        assertEquals("a photo", FileUtils.readFileToString(file, "UTF-8"));

        // only stored contents get a state, a stored one is complete
        final List<List<ContentState>> states = new CopyOnWriteArrayList<>();
        // Of the two urids only the first was stored, so exactly one state comes back.
        contentManager.loadContentStatus(Arrays.asList(content.getUrid(), "android_phonegap:unknown")).subscribe(states::add);
        waitFor(() -> !states.isEmpty());
        assertEquals(1, states.get(0).size());
        assertEquals(content.getUrid(), states.get(0).get(0).urid);
        // For a stored content the state is 1 at 100 percent.
        assertEquals(Integer.valueOf(1), states.get(0).get(0).state);
        assertEquals(Integer.valueOf(100), states.get(0).get(0).percent);
    }

    @Test
    public void remoteContentLoadEndsOnceItIsDownloadedAndItsSaveEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No service is bound here; the load and the save finish without it.
        ContentManager contentManager = new ContentManager(app, new CommandClient(new CommandQueue(app)));

        TestSubscriber<ContentLoadResult> loaded = new TestSubscriber<>();
        contentManager.queryContentByUrid("android_phonegap:welcome").subscribe(loaded);
        waitFor(() -> loaded.getCompletions() > 0);
        List<ContentLoadResult> results = loaded.getOnNextEvents();
        // The load may emit earlier results before completing, so only the last one is checked.
        ContentLoadResult last = results.get(results.size() - 1);
        assertEquals(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_DOWNLOAD_SUCCESS, last.getContentLoadStatus());

        TestSubscriber<Content> saved = new TestSubscriber<>();
        contentManager.saveContentToDatabase(last.getContent()).subscribe(saved);
        waitFor(() -> saved.getCompletions() > 0);
    }
}
