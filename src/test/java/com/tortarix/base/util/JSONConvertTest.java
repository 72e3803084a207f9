package com.tortarix.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONConvertTest {

    @Test
    public void convertsBothWaysKeepingNestedValues() throws Exception {
        JsonObject updateInfo = JsonParser.parseString(
                "{\"isAvailable\":true,\"label\":\"v3\",\"size\":12,\"package\":{\"hash\":\"ab\"}}").getAsJsonObject();

        JSONObject converted = JSONConvert.from(updateInfo);
        assertEquals(true, converted.optBoolean("isAvailable", false));
        assertEquals("v3", converted.getString("label"));
        assertEquals("ab", converted.getJSONObject("package").getString("hash"));

        assertEquals(updateInfo, JSONConvert.from(converted));
        assertNull(JSONConvert.from((JSONObject) null));
    }
}
