// Stand-in for megLive's face detection entry com.csxbank.megLive.FaceUtils (not served here):
// there is no face SDK or verification service here, so each detection starts, then finishes
// with an error and no data: ERROR_MISSING_ID when the name or the id card number is empty,
// else ERROR_NOT_AVAILABLE. Each detection gets its own token.
package com.csxbank.megLive;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class FaceUtils {

    public static final int ERROR_MISSING_ID = 1001;
    public static final int ERROR_NOT_AVAILABLE = 1002;

    private static FaceUtils instance;

    public static synchronized FaceUtils getInstance(Context context) {
        if (instance == null) instance = new FaceUtils();
        return instance;
    }

    public void setManifestPackage(String manifestPackage) {
    }

    public void setVerticalDetectionType(int type) {
    }

    public void openFaceDetect(boolean isShowLoading, String name, String idCardNo, MegLiveListener listener) {
        String token = UUID.randomUUID().toString();
        listener.onPreStart();
        int code;
        String message;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardNo)) {
            code = ERROR_MISSING_ID;
            message = "name and id card number are needed";
        } else {
            code = ERROR_NOT_AVAILABLE;
            message = "face detection is not available";
        }
        listener.onPreFinish(token, code, message);
        listener.onDetectFinish(token, code, message, null);
    }
}
