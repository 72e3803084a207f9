/*
 * Checks JWCookieManager, which takes OkHttp's cookie calls on top of a WebkitCookieManagerProxy.
 * Cookies saved from a response must reach the WebView's cookie manager and be recorded in the
 * proxy's static cookieReplay list. Saved to a Bundle, they must come back into a fresh manager
 * that hands them only to their own host.
 */
package com.tortarix.support.network.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.tortarix.support.web.model.WebkitCookieManagerProxy;

import java.net.CookiePolicy;
import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JWCookieManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void responseCookiesReachTheWebViewAndSurviveTheBundle() {
        WebkitCookieManagerProxy proxy = new WebkitCookieManagerProxy(null, CookiePolicy.ACCEPT_ALL, context);
        JWCookieManager cookieManager = new JWCookieManager(proxy, context);
        HttpUrl url = HttpUrl.get("https://api.example/nebula_mobile/fast_mobile_auth.json");
        // One domain cookie that is secure and httpOnly and one host-only cookie, so the Bundle
        // round trip has to keep both kinds of attribute.
        Cookie jwt = new Cookie.Builder().name("retailer-staff-jwt").value("abc").domain("api.example")
                .path("/").secure().httpOnly().build();
        Cookie sid = new Cookie.Builder().name("sid").value("42").hostOnlyDomain("api.example").path("/").build();
        cookieManager.saveFromResponse(url, Arrays.asList(jwt, sid));

        // handed on to the WebView's cookie manager, and kept for the web screens to replay
        assertEquals(2, WebkitCookieManagerProxy.cookieReplay.size());
        // Entries keep save order, so the first is the JWT, recorded with the request URL as a URI
        // string and the cookie's own toString as its value.
        assertEquals(url.uri().toString(), WebkitCookieManagerProxy.cookieReplay.get(0).url);
        assertEquals(jwt.toString(), WebkitCookieManagerProxy.cookieReplay.get(0).value);
        String webCookies = android.webkit.CookieManager.getInstance().getCookie(url.toString());
        // The message argument prints the whole cookie string if sid=42 is missing.
        assertTrue(webCookies, webCookies.contains("sid=42"));

        Bundle state = new Bundle();
        cookieManager.saveToBundle(state);
        // A new manager on the same proxy; the next assertion expects exactly the two saved
        // cookies, in their saved order, to come from the Bundle.
        JWCookieManager restored = new JWCookieManager(proxy, context);
        restored.recoverFromBundle(state);
        List<Cookie> cookies = restored.loadForRequest(url);
        assertEquals(Arrays.asList(jwt, sid), cookies);
        // and kept from other hosts
        assertTrue(restored.loadForRequest(HttpUrl.get("https://other.example/")).isEmpty());
    }
}
