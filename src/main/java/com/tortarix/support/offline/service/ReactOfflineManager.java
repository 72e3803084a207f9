/*
 * Checks a CodePush server for a newer React Native bundle at launch, installs it, and decides
 * when the main activity may start. checkReactAppUpdate publishes the installed package, or a
 * placeholder, on the packageInfo subject. It then calls the sync endpoint off the main thread and
 * passes any updateInfo to processUpdateResp. The CodePush settings, telemetry and update managers
 * all come from the TortarixCodePush instance. mainActivity is shared state:
 * loadingAppWhileCheckUpdate sets it, and it is cleared once started, so the activity starts at
 * most once however many paths reach startApp.
 */
package com.tortarix.support.offline.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonObject;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.MainActivity;
import com.tortarix.app.activity.MyActivityManager;
import com.tortarix.base.util.JSONConvert;
import com.tortarix.support.offline.api.CodePushApi;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;
import com.tortarix.support.react.RNCacheViewManager;
import com.microsoft.codepush.react.CodePushTelemetryManager;
import com.microsoft.codepush.react.CodePushUpdateManager;
import com.microsoft.codepush.react.CodePushUpdateUtils;
import com.microsoft.codepush.react.CodePushUtils;
import com.microsoft.codepush.react.SettingsManager;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public class ReactOfflineManager {

    private Context mContext;
    private TortarixCodePush mCodePush;
    private MainActivity mainActivity;
    private SettingsManager mSettingsManager;
    private CodePushTelemetryManager mTelemetryManager;
    private CodePushUpdateManager mUpdateManager;
    /**
     * Hash of the bundle shipped in the APK; it is sent as the package hash when no downloaded
     * package is installed.
     */
    private String mBinaryContentsHash = null;
    /**
     * Stays null until updateClientUniqueId runs; until then, getConfiguration and every server
     * call send null as the client id.
     */
    private String mClientUniqueId = null;
    private LifecycleEventListener mLifecycleEventListener = null;
    private int mMinimumBackgroundDuration = 0;
    /**
     * Replays only the latest package description, so a late subscriber immediately gets the
     * current one.
     */
    private ReplaySubject<JSONObject> packageInfo = ReplaySubject.create(1);
    private final Retrofit retrofit;
    private final CodePushApi codePushApi;
    private MyActivityManager activityManager;

    public ReactOfflineManager(Context mContext, TortarixCodePush codePush) {
        this.mContext = mContext;
        mCodePush = codePush;
        mSettingsManager = codePush.getSettingsManager();
        mTelemetryManager = codePush.getTelemetryManager();
        mUpdateManager = codePush.getUpdateManager();

        // Computed once at construction, with the debug-mode flag taken from the CodePush
        // instance.
        mBinaryContentsHash = CodePushUpdateUtils.getHashForBinaryContents(mContext, mCodePush.isDebugMode());
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(mCodePush.getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okClient).build();
        // Every server call below goes through this interface, rooted at the CodePush server URL.
        codePushApi = retrofit.create(CodePushApi.class);
        activityManager = MyActivityManager.getActivityManager();

    }

    public void updateClientUniqueId() {
        // Uses the device's Settings.Secure ANDROID_ID as the client id for configuration and
        // reports.
        mClientUniqueId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public WritableMap getConfiguration() {
        WritableMap configMap = Arguments.createMap();

        configMap.putString("appVersion", mCodePush.getAppVersion());
        configMap.putString("clientUniqueId", mClientUniqueId);
        configMap.putString("deploymentKey", mCodePush.getDeploymentKey());
        configMap.putString("serverUrl", mCodePush.getServerUrl());
        // packageHash is left out of the map, not stored as null, when no binary hash was
        // computed.
        if (mBinaryContentsHash != null) {
            configMap.putString("packageHash", mBinaryContentsHash);
        }

        return configMap;
    }

    public ReplaySubject<JSONObject> getPackageInfo() {
        return packageInfo;
    }

    /**
     * The activity is held until the update check decides to start it, possibly from a background
     * callback.
     */
    public void loadingAppWhileCheckUpdate(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        checkReactAppUpdate();
    }

    public void startApp() {
        // Callers run on computation threads, so the start is posted to the UI thread of whichever
        // activity is current.
        activityManager.currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both the null check and the reset happen on the UI thread, so repeated calls
                // from error and no-update paths start the activity only once.
                if (mainActivity != null) {
                    RNCacheViewManager.init(TortarixApp.getApp(), RNCacheViewManager.INIT_CACHE_SIZE);
                    mainActivity.start();
                    mainActivity = null;
                }
            }
        });
    }

    public void checkReactAppUpdate() {
        final JSONObject pkg = mUpdateManager.getCurrentPackage();
        String packageHash =null;
        // Defaults to the built-in bundle's hash; an installed package's own hash replaces it
        // below.
        packageHash = mBinaryContentsHash;
        String currentPackageIdentifier = null;
        // With no downloaded package, a placeholder holding only a fixed label is published, and
        // currentPackageIdentifier stays null.
        if (pkg == null) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("label", "内置");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            packageInfo.onNext(jo);
        } else {
            // optString keeps the binary hash when the package JSON has no packageHash key.
            packageHash = pkg.optString("packageHash", packageHash);
            currentPackageIdentifier = pkg.optString("label");
            packageInfo.onNext(pkg);
        }

        // The request runs on the io scheduler and results are handled on computation, so neither
        // the caller nor the UI thread blocks on the network.
        codePushApi.sync(mCodePush.getDeploymentKey(),
                mCodePush.getAppVersion(), packageHash,
                true, currentPackageIdentifier, mClientUniqueId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "updateCheck");
                        // A failed check still starts the app, so a network error never blocks
                        // launch.
                        startApp();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Logger.d("resp: %s", jsonObject.toString());
                        JsonObject updateResp = jsonObject.getAsJsonObject("updateInfo");
                        // A response without an updateInfo object counts as no update.
                        if (updateResp != null) {
                            processUpdateResp(JSONConvert.from(updateResp));
                        } else {
                            startApp();
                        }
                    }
                });
    }

    /**
     * Installs the described package when isAvailable is true and reports download and deployment
     * to the server; otherwise it only starts the app. A missing isAvailable is treated as false.
     */
    public void processUpdateResp(JSONObject updateResp) {
        boolean isAvailable = updateResp.optBoolean("isAvailable", false);
        JSONObject currentPackage = mUpdateManager.getCurrentPackage();
        String currentPackageIdentifier = null;
        // Read from the update manager before installing, so the deployment report names the
        // previous package; it stays null on the built-in bundle or when there is no label.
        if (currentPackage != null && currentPackage.has("label")) {
            try {
                currentPackageIdentifier = currentPackage.getString("label");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (isAvailable) {
            try {
                // The binary resources' modified time is stored in the package JSON as a string
                // before download.
                CodePushUtils.setJSONValueForKey(updateResp, "binaryModifiedTime",
                        "" + this.mCodePush.getBinaryResourcesModifiedTime());
                // Any exception from download or install jumps to the outer catch, which starts
                // the app and reports DeploymentFailed.
                mUpdateManager.downloadPackage(updateResp, "index.android.bundle", null);
                // Fire-and-forget report, subscribed without a scheduler; its result and errors
                // are ignored.
                codePushApi.reportDownloaded(mClientUniqueId, mCodePush.getDeploymentKey(), updateResp.optString("label"))
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ResponseBody jsonObject) {

                            }
                        });

                mUpdateManager.installPackage(updateResp, false);
                mSettingsManager.removePendingUpdate();
                // Replaces the description published by checkReactAppUpdate with the newly
                // installed package.
                packageInfo.onNext(updateResp);
                // Reports success with both the new label and the previous one; a failure of this
                // report is only logged.
                codePushApi.reportDeployed(mClientUniqueId, mCodePush.getDeploymentKey(), mCodePush.getAppVersion(),
                        updateResp.optString("label"), "DeploymentSucceeded", mCodePush.getDeploymentKey(),
                        currentPackageIdentifier)
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(e, "deployedError");
                            }

                            @Override
                            public void onNext(ResponseBody jsonObject) {

                            }
                        });
                // Any exception while posting to the UI thread is only logged, and in that case
                // neither the start nor the dialog happens.
                try {
                    activityManager.currentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mainActivity still being set means launch was waiting on this check,
                            // so it starts now instead of showing the restart prompt.
                            if (mainActivity != null) {
                                RNCacheViewManager.init(TortarixApp.getApp(), RNCacheViewManager.INIT_CACHE_SIZE);
                                mainActivity.start();
                                mainActivity = null;
                            } else {
                                // Update installed while the app was already running: ask the user to restart
                                final Activity currentActivity = activityManager.currentActivity();
                                // The dialog cannot be cancelled or dismissed by an outside touch;
                                // its only button calls AppExit.
                                AlertDialog dialog = new AlertDialog.Builder(currentActivity)
                                        .setTitle("提示")
                                        .setMessage("应用已升级到最新版本，请重新打开")
                                        .setCancelable(false)
                                        .setPositiveButton("确认关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                activityManager.AppExit(mContext);
                                            }
                                        }).create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("ReactOfflineManager", "应用已升级弹窗异常");
                }
            } catch (Exception e) {
                Logger.e(e, "processUpdateResp");
                // The app starts despite the failure, then DeploymentFailed is reported with the
                // attempted and previous labels.
                startApp();
                codePushApi.reportDeployed(mClientUniqueId, mCodePush.getDeploymentKey(), mCodePush.getAppVersion(),
                        updateResp.optString("label"), "DeploymentFailed", mCodePush.getDeploymentKey(),
                        currentPackageIdentifier)
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(e, "deployedError");
                            }

                            @Override
                            public void onNext(ResponseBody jsonObject) {

                            }
                        });
            }
        } else {
            // No update is available, so the app starts right away.
            startApp();
        }
    }
}
