/*
 * Writes an offline web app cache by hand, opens WebActivity on that app's path, and asks the
 * activity's WebViewClient for the page and its script, as the WebView would. The page must come
 * back as HTML that loads the cached script from /assets, and the script request must be answered
 * with JavaScript. The cache has to be on disk before the activity is built, since the activity's
 * setup is what reads it.
 */
package com.tortarix.support.offline.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortarix.app.TortarixApp;
import com.tortarix.base.util.MD5Helper;
import com.tortarix.nebula.R;
import com.tortarix.support.web.activity.WebActivity;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class WebAppTest {

    @Test
    public void cachedAppAndItsCodeAreServedToTheWebScreen() throws Exception {
        // the offline cache as a run before left it, where DiskContentManager reads it. It has the
        // replacement server's version and one of its codes, so the server's answer keeps both.
        File offline = TortarixApp.getApp().getDir("offline", Context.MODE_PRIVATE);
        String code = "document.title = 'shop';\n";
        // The cached file name ends with the code's md5, the same value the JSON gives as md5 and
        // inside pathName, so the cache entry and its file agree.
        String md5 = MD5Helper.md5ForBytes(code.getBytes("utf-8"));
        FileUtils.writeStringToFile(new File(offline, "dependency_manager/password.js." + md5), code, "utf-8");
        FileUtils.writeStringToFile(new File(offline.getAbsolutePath() + File.pathSeparator + "/web_apps_v2.json"),
                "{\"version\":2,\"webapps\":[{\"name\":\"shop\",\"url\":\"/h5/shop\",\"assets\":[\"password.js\"],\"meta\":{}}],"
                        + "\"webCodes\":[{\"name\":\"password.js\",\"pathName\":\"password.js." + md5 + "\",\"md5\":\"" + md5 + "\"}]}", "utf-8");

        // setup takes the activity through create, start and resume, with the path extra naming
        // the cached app's url, /h5/shop.
        WebActivity screen = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.PATH_ARGS_NAME, "/h5/shop")).setup().get();
        WebView webView = screen.findViewById(R.id.tortarixWebView);
        // The client is set some time after setup; this idles the main looper every 10 ms for up
        // to 500 rounds, about five seconds, and goes on even if none appeared.
        for (int i = 0; i < 500 && shadowOf(webView).getWebViewClient() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WebViewClient client = shadowOf(webView).getWebViewClient();

        WebResourceResponse page = client.shouldInterceptRequest(webView, request("https://main.example/h5/shop"));
        assertEquals("text/html", page.getMimeType());
        String html = IOUtils.toString(page.getData(), "utf-8");
        // The page is built from the cached app entry, and its script tag names the app's asset
        // password.js under /assets.
        assertTrue(html, html.contains("<script src=\"/assets/password.js\"></script>"));
        WebResourceResponse script = client.shouldInterceptRequest(webView, request("https://main.example/assets/password.js"));
        // The asset path is answered with the JavaScript MIME type used for cached codes.
        assertEquals("application/x-javascript", script.getMimeType());
    }

    /** The web view's request for a url; the client reads only the url. */
    private static WebResourceRequest request(String url) {
        // The handler ignores which method is called and returns the parsed Uri for all of them.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }
}
