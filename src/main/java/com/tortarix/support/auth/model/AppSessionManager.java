/*
 * Keeps the app's single current AppSession and ties it to storage and HTTP traffic. The
 * constructor restores the session from JLocalStorage, recoverFromBundle can swap in a newer copy
 * from an Activity Bundle, and saveToBundle writes the current one back out. Every replacement
 * runs through updateAppSession and resetNotify, which subscribe to the session's updateNotify so
 * each notifying change is saved to disk on a background scheduler. setHttpHeadersToRequest stamps
 * outgoing OkHttp requests with device, app and session headers, while updateByResponse and the
 * record methods fill the session from server replies, creating an empty one when none exists.
 */
package com.tortarix.support.auth.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.nebula.BuildConfig;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppSessionManager {

    public static String APP_ID_HEADER = "TORTARIX-APP-ID";
    public static String TORTARIX_APP_VERSION_HEADER = "TORTARIX-APP-VERSION";
    public static String TORTARIX_IDENTIFY_ID_HEADER = "TORTARIX-IDENTIFY-ID";
    public static String TORTARIX_APP_TOKEN_HEADER = "TORTARIX-APP-TOKEN";

    public static String CSRF_HEADER = "NativePages-CSRF";
    public static String X_CSRF_HEADER_HEADER = "X-CSRF-Token";

    public static String TORTARIX_APP_LANGUAGE_HEADER = "TORTARIX-APP-LANGUAGE";

    public static String RECORD_USER_NAME_HEADER = "RECORD-USER-NAME";

    //TortarixReactNativePatchedVersion
    public static String TORTARIX_REACT_NATIVE_VERSION = "TORTARIX-REACT-NATIVE-VERSION";
    public static String TORTARIX_NATIVE_VERSION = "TORTARIX-NATIVE-VERSION";

    public static String UA_HEADER = "ua";
    public static String CORDOVA_HEADER = "cordova-version";

    /**
     * BUNDLE_KEY and LOCAL_SAVE_NAME hold the same text but address different stores: the Activity
     * Bundle and JLocalStorage.
     */
    public static String BUNDLE_KEY = "app_session";
    public static String LOCAL_SAVE_NAME = "app_session";

    /**
     * Used both as a request header name and as the Set-Cookie name that updateByResponse scans
     * for.
     */
    public static String RETAILER_STAFF_JWT_HEADER = "retailer-staff-jwt";

    /**
     * Link from the current session's updateNotify to disk; resetNotify replaces it whenever
     * appSession changes.
     */
    private Subscription updateSubscription = null;
    public AppSession appSession = null;

    private JLocalStorage localStorage;
    public DeviceInfo deviceInfo;
    private TortarixCodePush tortarixCodePush;

    public AppSessionManager(DeviceInfo deviceInfo, JLocalStorage localStorage, TortarixCodePush tortarixCodePush) {
        this.deviceInfo = deviceInfo;
        this.localStorage = localStorage;
        this.tortarixCodePush = tortarixCodePush;
        // Runs inside the constructor, so a saved session is already loaded before the manager is
        // handed to anyone.
        this.recoverFromDisk();
    }

    //Recover APP-Session from the local Store, depended on JLocalStorage
    private void recoverFromDisk() {
        String appSessionSaved = localStorage.get(LOCAL_SAVE_NAME);
        if (appSessionSaved == null) return;

        Gson gson = new Gson();
        try {
            this.appSession =  gson.fromJson(appSessionSaved, AppSession.class);
            // hasCheckedUpgrade is cleared on every restore; since its setter does not notify, the
            // cleared value is not written back here.
            this.appSession.setHasCheckUpgrade(false);
            resetNotify();
        } catch (RuntimeException ex) {
            Logger.e(ex, "从磁盘恢复Session异常");
        }
    }

    //Add Notify in case of updating the appSession
    private void resetNotify() {
        // Drop the old session's subscription first so a replaced session can no longer overwrite
        // the stored copy of the new one.
        if (this.updateSubscription != null && !this.updateSubscription.isUnsubscribed()) {
            this.updateSubscription.unsubscribe();
            this.updateSubscription = null;
        }
        if (this.appSession != null) {
            // Saves are moved to the io scheduler, so disk writes do not run on the thread that
            // called a setter; each notification writes the full JSON.
            this.updateSubscription = appSession.updateNotify.observeOn(Schedulers.io()).subscribe(new Action1<AppSession>() {
                @Override
                public void call(AppSession appSession) {
                    localStorage.save(LOCAL_SAVE_NAME, appSession.asJSON());
                }
            });
        }
    }

    /**
     * The bundle must be non-null. A bundle session wins only if none is held or its createdAt is
     * strictly later: with current 1000 and bundle 2000 it replaces, and with equal values the
     * current one stays. Unparseable JSON is ignored.
     */
    public void recoverFromBundle(Bundle activityIntentBundle) {
        if (activityIntentBundle.containsKey(BUNDLE_KEY)) {
            String json = activityIntentBundle.getString(BUNDLE_KEY);
            try {
                AppSession session = AppSession.fromJSON(json);
                if (session == null) return;
                Logger.e("从上下文中恢复Session, createdAt: %d", session.getCreatedAt());


                if (appSession != null) {
                    Logger.e("当前Session, createdAt: %d", appSession.getCreatedAt());
                }

                if (appSession ==null) {
                    updateAppSession(session);
                } else if (appSession.createdAt <session.createdAt) {
                    updateAppSession(session);
                }
            } catch (RuntimeException ex) {}
        }
    }

    /**
     * Every session replacement goes through here so the disk subscription follows the new object.
     */
    private void updateAppSession(AppSession session) {
        this.appSession = session;
        resetNotify();

        // Saved explicitly because assigning a session does not fire updateNotify; the save result
        // is ignored.
        localStorage.observableSave(LOCAL_SAVE_NAME,this.appSession.asJSON()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        });
    }

    /**
     * Writes nothing when no session exists, so a later recoverFromBundle finds no key and keeps
     * the disk-restored state.
     */
    public void saveToBundle(Bundle state) {
        if (this.appSession != null) {
            Logger.e("保存session到bundle, createdAt: %d", appSession.getCreatedAt());
            state.putString(BUNDLE_KEY, appSession.asJSON());
        }
    }

    /**
     * Builds a copy of the request with extra headers. addHeader appends, so a request already
     * carrying one of these names ends up with two values.
     */
    public Request setHttpHeadersToRequest(Request request) {

        Request.Builder builder = request.newBuilder()
        .addHeader(UA_HEADER, "android")
        .addHeader(CORDOVA_HEADER, "3_1_0")
        .addHeader(APP_ID_HEADER, "com.tortarix.nebula.online")
        .addHeader(TORTARIX_APP_VERSION_HEADER, String.format("%d", BuildConfig.VERSION_CODE))
        .addHeader(TORTARIX_IDENTIFY_ID_HEADER, deviceInfo.getUUID())
        .addHeader(RECORD_USER_NAME_HEADER, "yes")
        .addHeader(TORTARIX_APP_LANGUAGE_HEADER, "zh-cn");

        // Session headers are added only for non-null values; with no session, requests carry just
        // the fixed and version headers.
        if (appSession != null && appSession.getCsrf() != null) {
            builder.addHeader(X_CSRF_HEADER_HEADER, appSession.getCsrf());
        }
        if (appSession != null && appSession.getToken() != null) {
            builder.addHeader(TORTARIX_APP_TOKEN_HEADER, appSession.getToken());
        }

        if (appSession != null && appSession.getStaffJwt() != null){
            builder.addHeader(RETAILER_STAFF_JWT_HEADER, appSession.getStaffJwt());
        }

        // The version label comes from the current package reported by the update manager; with no
        // package the fixed fallback text is sent.
        JSONObject pkg = tortarixCodePush.getUpdateManager().getCurrentPackage();
        final String versionLabel = (pkg != null) ? pkg.optString("label") : "internally installed";

        Logger.i("AppSessionManager，RN版本:" + versionLabel + "，APP版本:4.0.4");
        builder.addHeader(TORTARIX_NATIVE_VERSION, "4.0.4");
        builder.addHeader(TORTARIX_REACT_NATIVE_VERSION, versionLabel);
        return builder.build();
    }

    /**
     * A Set-Cookie such as "retailer-staff-jwt=abc; Path=/" gives "abc", and an emptied one (as on
     * logout) gives "". The cookie is matched by substring.
     */
    public void updateByResponse(Response response) {
        // Creates an empty session first so cookie and CSRF values have somewhere to go, even if
        // the response carries neither.
        if (appSession == null) updateAppSession(new AppSession());
        String csrf;
        List<String> cookies = response.headers("Set-Cookie");
        for (String cookie : cookies) {
            if (null == cookie) continue;

            if (cookie.contains(RETAILER_STAFF_JWT_HEADER)){
                cookie = cookie.split(";")[0];
                String[] jwt = cookie.split(RETAILER_STAFF_JWT_HEADER +"=");
                // A cookie with no "name=value" part leaves one element and stores ""; since
                // setStaffJwt does not notify, the value is persisted only if a later setter
                // fires.
                cookie = jwt.length > 1 ? jwt[1] : "";
                appSession.setStaffJwt(cookie);
            }
        }
        // CSRF is handled after the cookies, so the save triggered by recordCSRF also writes the
        // staff JWT just set.
        if ((csrf = response.header(CSRF_HEADER)) != null) {
            recordCSRF(csrf);
        }
    }

    /**
     * A session created here goes through updateAppSession, so it gets its subscriber and later
     * changes are saved to disk.
     */
    public void recordToken(String token) {
        if (appSession == null) {
            updateAppSession(new AppSession());
        }
        if (token != null) {
            // Each setter notifies, so this causes two saves; a null token still leaves a new
            // empty session in place.
            appSession.setToken(token);
            appSession.setCreatedAt(System.currentTimeMillis());
        }
    }

    /**
     * Like recordToken: creates a session if needed, ignores null, and bumps createdAt so this
     * session outranks an older bundle copy.
     */
    public void recordCSRF(String csrf) {
        if (appSession == null) updateAppSession(new AppSession());
        if (csrf != null) {
            appSession.setCsrf(csrf);
            appSession.setCreatedAt(System.currentTimeMillis());
        }
    }

    /**
     * Both values must be non-null; if either is null neither is stored, but an empty session is
     * still created.
     */
    public void recordEguaninfo(String appkey, String uploadUrl) {
        if (appSession == null) updateAppSession(new AppSession());
        if (appkey != null && uploadUrl != null) {
            appSession.setEguanAppKey(appkey);
            appSession.setEguanUploadUrl(uploadUrl);
            appSession.setCreatedAt(System.currentTimeMillis());
        }
    }

    /**
     * Goes through setContextInfo, which also mirrors the info into memo.
     */
    public void updateContextInfo(ContextInfo info) {
        if (appSession == null) updateAppSession(new AppSession());
        if (info != null) {
            appSession.setContextInfo(info);
            appSession.setCreatedAt(System.currentTimeMillis());
        }
    }

    public AppSession getAppSession(){
        return this.appSession;
    }
}
