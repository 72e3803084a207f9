package com.tortarix.support.offline.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.tortarix.app.TortarixApp;
import com.tortarix.base.device.model.BundleResource;
import com.tortarix.support.web.activity.WebActivity;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TortarixApp.class)
public class WebAppTest {

    @Test
    public void offlineAppPageIsRenderedFromTheBundledTemplate() throws Exception {
        WebActivity screen = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.PATH_ARGS_NAME, "/h5/shop")).setup().get();
        WebApp app = new Gson().fromJson("{\"name\":\"shop\",\"url\":\"/h5/shop\",\"assets\":[\"shop.js\",\"shop.css\","
                + "\"https://cdn.example/lib.js\"],\"meta\":{\"theme-color\":\"#ffffff\"},\"routes\":[\"/shop/\\\\d+\"]}", WebApp.class);

        assertTrue(app.shouldIntercept(Uri.parse("https://main.example/h5/shop/12")));
        assertFalse(app.shouldIntercept(Uri.parse("https://main.example/h5/shop/x")));

        WebResourceResponse page = app.generateWebResponse(screen, BundleResource.bundleResourceNotify.getValue());
        String html = IOUtils.toString(page.getData(), "utf-8");
        assertEquals("text/html", page.getMimeType());
        assertTrue(html, html.contains("<html lang=\"zh-cn\">"));
        assertTrue(html, html.contains("<meta name=\"theme-color\" content=\"#ffffff\">"));
        assertTrue(html, html.contains("<link rel=\"stylesheet\" href=\"/assets/shop.css\">"));
        assertTrue(html, html.contains("<script src=\"/assets/shop.js\"></script>\n<script src=\"https://cdn.example/lib.js\"></script>"));
        // logged out: an empty memo; no locale pack yet: null, so the page's scripts still run
        assertTrue(html, html.contains("<script>window._memo = {};</script>"));
        assertTrue(html, html.contains("<script>window._locales = null;</script>"));
    }
}
