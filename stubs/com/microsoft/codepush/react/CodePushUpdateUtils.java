// Stand-in for CodePush's com.microsoft.codepush.react.CodePushUpdateUtils (not served here): the
// hash of the resources shipped in the APK, which the build writes to the asset "CodePushHash".
package com.microsoft.codepush.react;

import android.content.Context;
import android.util.Log;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public class CodePushUpdateUtils {

    /** The asset's text, or null when the APK holds no such asset. */
    public static String getHashForBinaryContents(Context context, boolean isDebugMode) {
        try (InputStream in = context.getAssets().open("CodePushHash")) {
            return IOUtils.toString(in, "UTF-8").trim();
        } catch (IOException e) {
            if (!isDebugMode) {
                Log.w("CodePush", "No CodePushHash asset: update checks go without the binary's hash");
            }
            return null;
        }
    }
}
