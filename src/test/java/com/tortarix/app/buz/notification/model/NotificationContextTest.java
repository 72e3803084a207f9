/*
 * Tests NotificationContext's paging against a MessageApi whose OkHttp interceptor records each
 * request and answers it from a fixed list of pages. Each test can then check both the messages
 * returned and the query parameters sent. The first reload fetches the newest page. Each later
 * load-more asks for messages before the oldest one already held and adds them after the current
 * list.
 */
package com.tortarix.app.buz.notification.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortarix.app.buz.notification.api.MessageApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.observers.TestSubscriber;

/**
 * The notification centre's paging through MessageApi: the newest page first, then older pages
 * from the oldest message shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationContextTest {

    /**
     * Requests in the order they were made; the interceptor and the assertions share it, and its
     * size picks the page to answer with.
     */
    final List<Request> requests = new ArrayList<>();

    /** Each page of messages the server holds, newest page first, each page oldest message first. */
    MessageApi serverWithPages(final String... pages) {
        // The interceptor answers without touching the network, so the base URL is never
        // contacted.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            synchronized (requests) {
                requests.add(chain.request());
            }
            // The n-th request gets the n-th page, so a test must supply one page per request it
            // makes; one request more would index past the array. The total is always 5, whatever
            // the pages hold.
            String body = "{\"total\":5,\"items\":" + pages[requests.size() - 1] + "}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build();
        return new Retrofit.Builder().baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client).build().create(MessageApi.class);
    }

    static String message(int id) {
        // The id becomes the last digit of the day in created_at, so it forms a valid day only for
        // ids 1 to 9.
        return "{\"id\":" + id + ",\"title\":\"消息" + id + "\",\"content\":\"内容\",\"created_at\":\"2024-01-0" + id + " 09:00\",\"read\":false,"
                + "\"action\":{\"action\":\"web\",\"args\":{\"path\":\"/messages/" + id + "\"}}}";
    }

    static List<NotificationMessage> await(rx.Observable<List<NotificationMessage>> request) {
        TestSubscriber<List<NotificationMessage>> subscriber = new TestSubscriber<>();
        request.subscribe(subscriber);
        // Stops at the first value or error, or after 200 rounds of idling the main looper and
        // waiting 10 ms.
        for (int i = 0; i < 200 && subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            subscriber.awaitTerminalEvent(10, TimeUnit.MILLISECONDS);
        }
        subscriber.assertNoErrors();
        // Returns the first emitted list; if none arrived, get(0) throws.
        return subscriber.getOnNextEvents().get(0);
    }

    static List<Integer> ids(List<NotificationMessage> messages) {
        List<Integer> ids = new ArrayList<>();
        for (NotificationMessage message : messages) {
            ids.add(message.getId());
        }
        return ids;
    }

    @Test
    public void newestMessagesFirstThenOlderPages() {
        // The server pages hold messages oldest first, so the first page of 4, 5 should come back
        // as 5, 4.
        NotificationContext context = new NotificationContext(serverWithPages(
                "[" + message(4) + "," + message(5) + "]",
                "[" + message(2) + "," + message(3) + "]"));

        List<NotificationMessage> firstPage = await(context.startReloadMessages());
        assertEquals(java.util.Arrays.asList(5, 4), ids(firstPage));
        assertEquals("/messages/5", firstPage.get(0).getAction().getArgs().get("path").getAsString());
        assertEquals("2024-01-05 09:00", firstPage.get(0).getCreatedAt());
        // The first request has no cursor, asks for 20 a page and passes read=true.
        assertNull(requests.get(0).url().queryParameter("last_id"));
        assertEquals("20", requests.get(0).url().queryParameter("per_page"));
        assertEquals("true", requests.get(0).url().queryParameter("read"));

        List<NotificationMessage> all = await(context.startLoadMoreMessages());
        // The older page arrives as 2, 3 and is appended, reversed, after 5, 4.
        assertEquals(java.util.Arrays.asList(5, 4, 3, 2), ids(all));
        // the older page starts from the oldest message shown
        assertEquals("4", requests.get(1).url().queryParameter("last_id"));
        assertEquals("true", requests.get(1).url().queryParameter("before"));
    }

    @Test
    public void emptyOlderPageKeepsTheListAndItsCursor() {
        NotificationContext context = new NotificationContext(serverWithPages(
                "[" + message(4) + "," + message(5) + "]", "[]", "[]"));
        await(context.startReloadMessages());

        // An empty older page returns the list unchanged.
        assertEquals(java.util.Arrays.asList(5, 4), ids(await(context.startLoadMoreMessages())));
        await(context.startLoadMoreMessages());
        // The third request still starts from id 4, so an empty page does not move the cursor.
        assertEquals("4", requests.get(2).url().queryParameter("last_id"));
    }
}
