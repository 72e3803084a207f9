package com.tortarix.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathHelperTest {

    @Test
    public void splitsAnAppPathIntoPathAndDecodedParameters() {
        String url = "/rn.html?app=MarginApp&title=%E4%BF%9D%E8%AF%81%E9%87%91&auto_nc#top";
        assertEquals("/rn.html", PathHelper.readPath(url));

        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("app", "MarginApp");
        expected.put("title", "保证金");
        expected.put("auto_nc", "");
        assertEquals(expected, PathHelper.getParamsMap(PathHelper.readQueryString(url), "utf-8"));
    }

    @Test
    public void aPathWithoutQueryHasNoParameters() {
        String url = "/webapps/shop_selector/app";
        assertEquals(url, PathHelper.readPath(url));
        assertNull(PathHelper.readQueryString(url));
        assertTrue(PathHelper.getParamsMap(PathHelper.readQueryString(url), "utf-8").isEmpty());
    }
}
