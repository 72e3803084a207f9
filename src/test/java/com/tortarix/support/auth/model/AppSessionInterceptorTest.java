/*
 * Checks that the app's own OkHttp client stamps session and device headers on every request and
 * learns the staff JWT and the CSRF token from responses. client copies the app component's client
 * and adds a last interceptor that records each request into sent and answers it with a canned
 * 200, so no request leaves the JVM. The two calls run in order because the second request carries
 * what the first response set.
 */
package com.tortarix.support.auth.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tortarix.app.TortarixApp;
import com.tortarix.app.di.components.AppComponent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSessionInterceptorTest {

    final List<Request> sent = new ArrayList<>();

    /** The app's own client, answered by a last interceptor instead of the server. */
    OkHttpClient client(final String setCookie) {
        // addInterceptor appends after the interceptors the app's client already has, so sent
        // holds each request as those interceptors rewrote it, and the canned reply passes back
        // through them.
        return TortarixApp.getApp().getAppComponent().okHttpClient().newBuilder().addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .header("Set-Cookie", setCookie).header("NativePages-CSRF", "csrf-1")
                    .body(ResponseBody.create(null, "{}")).build();
        }).build();
    }

    @Test
    public void requestsCarryTheSessionAndResponsesUpdateIt() throws Exception {
        AppComponent component = TortarixApp.getApp().getAppComponent();
        // The token is recorded before the first call, since that request is expected to carry
        // token-1 in TORTARIX-APP-TOKEN.
        component.appSessionManager().recordToken("token-1");

        client("retailer-staff-jwt=jwt-1; Path=/").newCall(new Request.Builder().url("https://api.example/nebula_mobile/captcha.json").build()).execute();
        Request first = sent.get(0);
        assertEquals("android", first.header("ua"));
        assertEquals("token-1", first.header("TORTARIX-APP-TOKEN"));
        assertEquals("2112301756", first.header("TORTARIX-APP-VERSION"));
        assertEquals(component.deviceInfo().getUUID(), first.header("TORTARIX-IDENTIFY-ID"));
        assertEquals("internally installed", first.header("TORTARIX-REACT-NATIVE-VERSION"));

        // the staff JWT cookie and the CSRF header of the answer go with the next request
        client("retailer-staff-jwt=; Path=/").newCall(new Request.Builder().url("https://api.example/nebula_mobile/logout.json").build()).execute();
        Request second = sent.get(1);
        // jwt-1 comes from the first reply's Set-Cookie and goes out as a header of its own,
        // retailer-staff-jwt, next to the CSRF value taken from the NativePages-CSRF header.
        assertEquals("jwt-1", second.header("retailer-staff-jwt"));
        assertEquals("csrf-1", second.header("X-CSRF-Token"));
        // the logout answer empties the cookie, which empties the JWT
        assertEquals("", component.appSessionManager().getAppSession().getStaffJwt());
        assertFalse(sent.isEmpty());
    }
}
