/*
 * Feeds CodeManager two code updates, built from JSON into PostResp objects, and then asks it to
 * serve /assets paths. The first update installs shop.js with a matching md5. The second lists
 * shop.js with no md5 or source, evil.js whose md5 belongs to other text, and a name that climbs
 * with ..; only shop.js is expected to survive and be served.
 */
package com.tortarix.support.offline.model.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.tortarix.base.util.MD5Helper;
import com.tortarix.support.offline.model.PostResp;
import com.tortarix.support.offline.model.WebCode;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodeManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CodeManager codeManager = new CodeManager(context, context.getDir("offline", Context.MODE_PRIVATE));

    private PostResp resp(String sources) {
        // A response with no web apps and the given web_sources array, parsed by Gson.
        return new Gson().fromJson("{\"web_apps\":[],\"web_sources\":" + sources + "}", PostResp.class);
    }

    private String served(String path) throws Exception {
        WebResourceResponse response = codeManager.shouldInterceptRequest(Uri.parse("https://main.example" + path));
        // null means CodeManager did not intercept the path; otherwise the MIME type and body are
        // joined by a space so one comparison checks both.
        return response == null ? null : response.getMimeType() + " " + IOUtils.toString(response.getData(), "utf-8");
    }

    @Test
    public void codesThatFailTheirMd5AreDroppedAndUnchangedOnesKept() throws Exception {
        String md5 = MD5Helper.md5ForBytes("app()".getBytes("utf-8"));
        // The second argument is the list of codes already known; an empty list makes this a first
        // install, and its result becomes the local list for the next update.
        List<WebCode> local = codeManager.updateWebCodes(resp("[{\"name\":\"shop.js\",\"md5\":\"" + md5 + "\",\"source\":\"app()\"}]"),
                new ArrayList<WebCode>());

        List<WebCode> updated = codeManager.updateWebCodes(resp("[{\"name\":\"shop.js\"},"
                + "{\"name\":\"evil.js\",\"md5\":\"" + md5 + "\",\"source\":\"steal()\"},"
                + "{\"name\":\"../escape.js\",\"md5\":\"" + md5 + "\",\"source\":\"app()\"}]"), local);

        // One code out of three listed: the unchanged shop.js is kept from the local list, and the
        // other two are dropped.
        assertEquals(1, updated.size());
        assertEquals("application/x-javascript app()", served("/assets/shop.js"));
        assertNull(served("/assets/evil.js"));
        assertNull(served("/assets/../escape.js"));
    }
}
