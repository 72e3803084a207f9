/*
 * Drives NotificationManager against a fake HTTP layer: an OkHttp interceptor records every
 * request as path plus body and answers it itself, so nothing leaves the process. Each test signs
 * a user into a shared AppSessionManager backed by JLocalStorage and builds a manager with
 * newManager. It then calls login, tryLogin or imLogout and checks the recorded requests. The
 * manager works off the test thread, so assertions wait through awaitRequest. The After hook logs
 * out the last manager built so its background work stops between tests.
 */
package com.tortarix.app.buz.notification.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.auth.model.ContextInfo;
import com.tortarix.support.route.service.RouteQueueService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The message channel behind the mailbox badges: the device registered for the signed-in user,
 * the unread count read from the server, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {

    /** Requests seen by the server, as "path body". */
    final List<String> requests = new ArrayList<>();
    /**
     * Count placed in every unread_count.json reply. It is volatile because the interceptor reads
     * it on whatever thread runs the call.
     */
    volatile int unread = 3;
    /**
     * When true, every reply carries status 503 instead of 200, with the same body; the message
     * text stays OK.
     */
    volatile boolean serverDown = false;
    /**
     * Storage and session are fields rather than built per manager, so a manager created later in
     * the same test, standing for a restart, shares what an earlier one stored.
     */
    final JLocalStorage localStorage = new JLocalStorage(RuntimeEnvironment.getApplication());
    final AppSessionManager sessionManager = new AppSessionManager(null, localStorage, null);
    /**
     * The last manager built, kept so stopPolling can log it out.
     */
    NotificationManager manager;

    NotificationManager newManager() {
        // The interceptor never calls chain.proceed, so it replaces the whole server: it copies
        // the request body into a buffer, records it and builds the reply.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            // Requests without a body record an empty body, so the entry ends in a space, as in
            // the unread_count.json entries the tests wait for.
            if (chain.request().body() != null) {
                chain.request().body().writeTo(body);
            }
            // Locked because the test thread reads the list through seen while calls run
            // elsewhere.
            synchronized (requests) {
                requests.add(chain.request().url().encodedPath() + " " + body.readUtf8());
            }
            // Only paths ending in unread_count.json get a count body, e.g. {"count":3} with the
            // default value; every other path gets {}.
            boolean countRequest = chain.request().url().encodedPath().endsWith("unread_count.json");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(serverDown ? 503 : 200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), countRequest ? "{\"count\":" + unread + "}" : "{}"))
                    .build();
        }).build();
        // The base URL is never contacted, because the interceptor answers every call before any
        // connection is made.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client).build();
        // The same OkHttpClient is passed both inside Retrofit and on its own, so requests made
        // either way pass through the recording interceptor.
        manager = new NotificationManager(null, retrofit, client, new RouteQueueService(), sessionManager, localStorage);
        return manager;
    }

    void signIn(String userName) {
        // Only id and name are set, and the name is pasted into the JSON unescaped, so it must not
        // contain quotes.
        sessionManager.updateContextInfo(new Gson().fromJson("{\"user\":{\"id\":1,\"name\":\"" + userName + "\"}}", ContextInfo.class));
    }

    boolean seen(String request) {
        synchronized (requests) {
            return requests.contains(request);
        }
    }

    void awaitRequest(String request) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about three seconds, then fails with the list of
        // requests actually seen.
        for (int i = 0; i < 300 && !seen(request); i++) {
            Thread.sleep(10);
        }
        assertTrue(requests + " lacks " + request, seen(request));
    }

    @After
    public void stopPolling() {
        // Logging out in teardown stops the manager's background work, so it cannot send requests
        // while the next test runs.
        if (manager != null) {
            manager.logout();
        }
    }

    @Test
    public void pushTokenRegisteredAndUnreadCountShown() throws Exception {
        signIn("zhang");
        NotificationManager manager = newManager();
        // Synchronized because the notifier may emit on another thread while the test reads the
        // list.
        final List<Integer> counts = java.util.Collections.synchronizedList(new ArrayList<>());
        manager.getUnreadCountNotify().subscribe(counts::add);

        // Both the device registration and the count request are awaited, since they arrive
        // asynchronously after login returns.
        manager.login("zhang", "token-1");
        awaitRequest("/notification/devices.json {\"user_name\":\"zhang\",\"token\":\"token-1\"}");
        awaitRequest("/notification/messages/unread_count.json ");
        // The count reaches subscribers only after the request is recorded, so it gets its own
        // wait.
        for (int i = 0; i < 300 && !counts.contains(3); i++) {
            Thread.sleep(10);
        }
        // The first value delivered is 0, before any server reply.
        assertEquals(Integer.valueOf(0), counts.get(0));
        assertTrue(counts.contains(3));

        // after the session logout the badges go back to 0
        manager.logout();
        // Read without waiting, so logout must emit the 0 before it returns.
        assertEquals(Integer.valueOf(0), counts.get(counts.size() - 1));
    }

    @Test
    public void imLogoutAnswersTrueOnceEvenWhenTheServerFails() throws Exception {
        signIn("zhang");
        NotificationManager manager = newManager();
        manager.login("zhang", "token-1");
        // Set after login, so registration has gone through but the unregister call now gets 503.
        serverDown = true;

        // toList gathers every emission and single fails unless exactly one list arrives after
        // completion, so this blocks until the stream ends.
        List<Boolean> answers = manager.imLogout().toList().toBlocking().single();

        assertEquals(java.util.Collections.singletonList(true), answers);
        // The unregister request carries the same user and token as the registration.
        assertTrue(seen("/notification/devices/unregister.json {\"user_name\":\"zhang\",\"token\":\"token-1\"}"));
    }

    @Test
    public void savedTokenReregisteredOnlyForTheSameUser() throws Exception {
        signIn("zhang");
        // The first manager registers zhang's token, kept in the shared localStorage.
        newManager().login("zhang", "token-1");
        awaitRequest("/notification/devices.json {\"user_name\":\"zhang\",\"token\":\"token-1\"}");

        // the app starts again: the next sign-in of another user does not reuse zhang's token
        NotificationManager restarted = newManager();
        // Cleared after the new manager is built, so only requests from the following sign-ins
        // count.
        requests.clear();
        signIn("li");
        restarted.tryLogin();
        // The awaited count request shows tryLogin has run far enough to confirm that zhang's
        // registration was not sent for li.
        awaitRequest("/notification/messages/unread_count.json ");
        assertTrue(requests.toString(), !seen("/notification/devices.json {\"user_name\":\"zhang\",\"token\":\"token-1\"}"));

        signIn("zhang");
        // Back to zhang: the saved token is sent again although tryLogin is given no token.
        restarted.tryLogin();
        awaitRequest("/notification/devices.json {\"user_name\":\"zhang\",\"token\":\"token-1\"}");
    }
}
