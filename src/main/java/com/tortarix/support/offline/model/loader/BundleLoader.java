/*
 * Reads the offline package description shipped in the APK assets as offline_v2.json and parses it
 * with Gson into a PostResp. Any failure, including a missing asset, is logged and returned as
 * null, which callers treat as no bundled offline data.
 */
package com.tortarix.support.offline.model.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.tortarix.support.offline.model.PostResp;
import com.orhanobut.logger.Logger;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

public class BundleLoader {
    Context context;

    public BundleLoader(Context context) {
        this.context = context;
    }

    PostResp load() {
        try {
            InputStream open = this.context.getAssets().open("offline_v2.json");
            String s = IOUtils.toString(open, Charset.forName("utf-8"));
            PostResp offlineResp = new Gson().fromJson(s, PostResp.class);
            return offlineResp;
        } catch (Exception e) {
            Logger.e(e, "似乎没有本地的离线缓存");
            return null;
        }

    }

}
