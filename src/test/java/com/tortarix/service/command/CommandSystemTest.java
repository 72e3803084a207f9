/*
 * Exercises the command channel between a CommandClient and BackendService under Robolectric. Each
 * test binds the service (the real backend returned by onBind, or a stub), sends requests through
 * a CommandClient over a CommandQueue, and records the Rx events in a list. Replies reach the
 * client through the main looper, so waitFor keeps idling that looper until the expected events
 * show up. The tests cover four cases: a created upload task comes back and shows in the upload
 * notification; unknown namespaces and commands fail with their codes; a send that throws fails at
 * once; and unsubscribing removes the service's pending request.
 */
package com.tortarix.service.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import com.tortarix.app.buz.catalog.vm.CatalogMainUploadStatusViewModel;
import com.tortarix.service.BackendService;
import com.tortarix.support.content.model.Content;
import com.tortarix.support.content.model.upload.ContentUploadService;
import com.tortarix.support.content.model.upload.ContentUploadTask;
import com.tortarix.support.content.model.upload.UploadNotificationManager;
import com.tortarix.support.content.model.upload.command.ContentUploadTaskCreateResponse;
import com.tortarix.support.content.model.upload.command.UploadStatusResultResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observer;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class CommandSystemTest {
    private Application app;
    /**
     * Kept as the concrete backend so a test can read its requests list directly, not only through
     * the client.
     */
    private CommandBackendSystem backend;
    private CommandClient client;

    @Before
    public void bindBackendService() {
        app = RuntimeEnvironment.getApplication();
        // onBind(null) hands back the service's binder; the cast gives the test the same object
        // the client will talk to.
        backend = (CommandBackendSystem) Robolectric.setupService(BackendService.class).onBind(null);
        // From here on, binding to BackendService's component in the app yields this backend, so
        // the client and the test share its state.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackendService.class), backend);
        // Made after the binding is registered, so the client's queue binds to the backend above.
        client = new CommandClient(new CommandQueue(app));
    }

    /**
     * Each round delivers what other threads posted to the main looper, then sleeps 10 ms. It
     * fails once 8000 ms have passed, which is at most about 800 rounds.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Errors are stored as the Throwable and completion as the string "completed", all in arrival
     * order. Tests then read the list by index or look for "completed".
     */
    static <T> Observer<T> collect(final List<Object> events) {
        return new Observer<T>() {
            @Override public void onCompleted() { events.add("completed"); }
            @Override public void onError(Throwable e) { events.add(e); }
            @Override public void onNext(T t) { events.add(t); }
        };
    }

    @Test
    public void uploadTaskCommandReachesTheServiceAndItsTaskComesBack() throws Exception {
        // the stored file is missing, so the task stays queued without any upload
        Content content = new Content("a.png", "0cc175b9c0f1b6a831c399e269772661", "/0/c/missing.png",
                "android_phonegap:task-1", Content.ContentStatus.Succeed.ordinal());
        final List<Object> events = new ArrayList<>();
        // one response object is reused for every reply, so its body is read as it comes
        new ContentUploadService(client).createByContent(content).map(ContentUploadTaskCreateResponse::response)
                .subscribe(CommandSystemTest.<ContentUploadTask>collect(events));

        // Completion comes after the onNext, so once it is seen, index 0 holds the task.
        waitFor(() -> events.contains("completed"));
        ContentUploadTask task = (ContentUploadTask) events.get(0);
        assertEquals("android_phonegap:task-1", task.getUrid());
        assertEquals("/0/c/missing.png", task.getPath());

        // the queued task shows in the ongoing upload notification of the service
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts the notification on its own schedule, possibly after the reply, so
        // this waits again.
        waitFor(() -> shadowOf(notifications).getNotification(UploadNotificationManager.UploadNotificationCode) != null);
        Notification shown = shadowOf(notifications).getNotification(UploadNotificationManager.UploadNotificationCode);
        assertEquals("总共有 1 个内容需要上传", shadowOf(shown).getContentText().toString());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void errorsOfTheServiceReachTheClientWithTheirCode() throws Exception {
        // bound before the first request, whose error reply is sent at once
        shadowOf(Looper.getMainLooper()).idle();
        final List<Object> unknownNamespace = new ArrayList<>();
        new CommandRequest<String, UploadStatusResultResponse>("nowhere", "anything", "", new UploadStatusResultResponse())
                .exec(client).subscribe(CommandSystemTest.<UploadStatusResultResponse>collect(unknownNamespace));
        final List<Object> unknownCommand = new ArrayList<>();
        new CommandRequest<String, UploadStatusResultResponse>("content", "erase_everything", "", new UploadStatusResultResponse())
                .exec(client).subscribe(CommandSystemTest.<UploadStatusResultResponse>collect(unknownCommand));

        // An error ends the stream, so each list holds exactly the one exception, with no onNext
        // and no "completed".
        waitFor(() -> unknownNamespace.size() == 1 && unknownCommand.size() == 1);
        CommandExecuteException namespaceError = (CommandExecuteException) unknownNamespace.get(0);
        // A namespace with no handler and an action missing from a known namespace ("content") get
        // different codes.
        assertEquals(CommandExecuteException.COMMAND_HANDLER_NOT_FOUND, namespaceError.getErrCode());
        assertEquals("CommandNamespace[nowhere]对应的Handler没有发现", namespaceError.getMessage());
        CommandExecuteException commandError = (CommandExecuteException) unknownCommand.get(0);
        assertEquals(CommandExecuteException.COMMAND_ACTION_HANDLER_NOT_FOUND, commandError.getErrCode());
        assertEquals("erase_everything没有找到执行器", commandError.getMessage());
    }

    @Test
    public void aSendThatFailsAtOnceAnswersWithItsErrorAndTheUploadStatusStays() {
        // This stub replaces the real backend: every execRequest throws RemoteException, so every
        // send fails.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackendService.class), new ICommandSystemInterface.Stub() {
            @Override public void execRequest(CommandRawRequest request) throws RemoteException { throw new RemoteException("gone"); }

            @Override public void cancelRequest(String requestId) { }
        });
        // The client from bindBackendService is already tied to the real backend, so a new one is
        // needed to bind the stub.
        client = new CommandClient(new CommandQueue(app));
        shadowOf(Looper.getMainLooper()).idle();

        final List<Object> events = new ArrayList<>();
        new ContentUploadService(client).queryCurrentUploadStatus().subscribe(CommandSystemTest.<UploadStatusResultResponse>collect(events));
        // This is read right after subscribe with no looper idling, so the send error must arrive
        // during subscribe itself.
        assertEquals(CommandExecuteException.COMMAND_SEND_ERROR, ((CommandExecuteException) events.get(0)).getErrCode());

        CatalogMainUploadStatusViewModel status = new CatalogMainUploadStatusViewModel(new ArrayList<Subscription>(), client);
        status.startWatchContentUploadStatus();
        // toBlocking().first() waits for the first status. With the send failing, the view model
        // still reports a count of 0.
        assertEquals(Integer.valueOf(0), status.getCurrentUploadStatus().toBlocking().first().getCount());
    }

    @Test
    public void unsubscribingCancelsTheEndlessStatusQueryInTheService() throws Exception {
        final List<Object> events = new ArrayList<>();
        Subscription subscription = new ContentUploadService(client).queryCurrentUploadStatus()
                .subscribe(CommandSystemTest.<UploadStatusResultResponse>collect(events));
        waitFor(() -> !events.isEmpty());
        // The status query never completes. Its first reply shows 0 uploads while the service
        // holds exactly one open request for it.
        assertEquals(Integer.valueOf(0), ((UploadStatusResultResponse) events.get(0)).response().getCount());
        assertEquals(1, backend.requests.size());

        subscription.unsubscribe();
        // Unsubscribing must reach the service as a cancel, which empties its request list.
        waitFor(() -> backend.requests.isEmpty());
    }
}
