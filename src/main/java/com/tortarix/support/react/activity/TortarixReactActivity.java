/*
 * Hosts one React Native module in an activity. onCreate reads the module name, context string and
 * JSON parameters from the intent (defaulting to "" and "{}"), builds a
 * TortarixReactActivityDelegate from them and services inherited from BaseActivity, and then
 * forwards lifecycle, key, back, new-intent, result and permission callbacks to it. As an
 * XWebViewInterface it hands those services to web plugins and routes activity results back to the
 * stored plugin. Creation also runs a once-per-session upgrade check, and onStart reports a
 * finished payment saved in SPUtils to the delegate.
 */
package com.tortarix.support.react.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.vm.CatalogMainUploadStatusViewModel;
import com.tortarix.app.buz.notification.activity.NotificationActivity;
import com.tortarix.app.buz.upgrade.api.AppUpgradeApi;
import com.tortarix.app.buz.upgrade.helper.UpgradeHelper;
import com.tortarix.app.buz.upgrade.model.AppUpgradeInfo;
import com.tortarix.app.util.SPUtils;
import com.tortarix.app.vm.SessionViewModel;
import com.tortarix.base.audiorecord.model.AudioRecordController;
import com.tortarix.base.audiorecord.model.AudioRecordMediaPlayer;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.base.location.model.LocationManager;
import com.tortarix.nebula.R;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.ContextInfo;
import com.tortarix.support.auth.model.OrganizationConfiguration;
import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.lang.model.LanguageSupport;
import com.tortarix.support.offline.service.OfflineAppManager;
import com.tortarix.support.react.model.TortarixReactActivityDelegate;
import com.tortarix.support.react.model.TortarixReactNativeHost;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.sobot.SobotService;
import com.tortarix.support.third.model.WXShareService;
import com.tortarix.support.web.model.WebDescription;
import com.tortarix.support.web.model.XWebPlugin;
import com.tortarix.support.web.model.XWebViewInterface;
import com.tortarix.support.xiaoneng.XiaonengService;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.chromium.base.Log;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TortarixReactActivity extends BaseActivity implements XWebViewInterface, DefaultHardwareBackBtnHandler, PermissionAwareActivity, ReactApplication {
    /**
     * Intent extra keys; ReactNativeApp writes the same three when it launches this activity.
     */
    public static String JSON_PARAMS_NAME = "json_params";
    public static String MODULE_NAME = "main_module_name";
    public static String CONTEXT_STRING_ARGS_NAME = "context_string";

    /**
     * Each activity instance gets its own host, built when the object is constructed, so
     * TortarixApp.getApp() must already return the app.
     */
    private final TortarixReactNativeHost reactNativeHost =
            new TortarixReactNativeHost(TortarixApp.getApp());

    private TortarixReactActivityDelegate reactActivityDelegate;
    private String reactModuleName;
    private String contextString;
    private String jsonParams;
    /**
     * Filled only by getReactInstanceManager(); until then invokeDefaultOnBackPressed falls back
     * to the plain activity back.
     */
    ReactInstanceManager instanceManager;
    SessionViewModel sessionViewModel;
    UpgradeHelper upgradeHelper;
    AppUpgradeApi appUpgradeApi;
    private CatalogMainUploadStatusViewModel catalogMainUploadStatusViewModel;
    private ContextInfo contextInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("tortarixReactActivity onCreate " + this);
        // Defaults for launches whose intent omits these extras.
        contextString = "";
        jsonParams="{}";
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(MODULE_NAME)) {
                reactModuleName = intent.getStringExtra(MODULE_NAME);
            }
            if (intent.hasExtra(CONTEXT_STRING_ARGS_NAME)) {
                contextString = intent.getStringExtra(CONTEXT_STRING_ARGS_NAME);
            }
            if (intent.hasExtra(JSON_PARAMS_NAME)) {
                jsonParams = intent.getStringExtra(JSON_PARAMS_NAME);
            }
        }

        // finish() only marks the activity to close; the rest of onCreate still runs.
        if (reactModuleName == null)
            finish();
        // Both view models are handed to the delegate below, so they must exist before it is
        // built.
        this.catalogMainUploadStatusViewModel = new CatalogMainUploadStatusViewModel(subscriptionList, activityCommandClient);
        this.sessionViewModel = new SessionViewModel(appSessionManager, retrofit);

        reactActivityDelegate = new TortarixReactActivityDelegate(this,
                reactModuleName, appSessionManager.getAppSession(),sessionViewModel,catalogMainUploadStatusViewModel
                ,notificationManager,jSessionLocalStorage
                ,routeQueueService,notificationRouteQueueService,contextString,jsonParams,deviceMeta
                );
        reactActivityDelegate.onCreate(savedInstanceState);
        // This runs only when the activity is recreated from saved state; the session's
        // ContextInfo must be set then.
        if (savedInstanceState != null) {
            XiaonengService.setIsOpen(true);
            XiaonengService.setXiaoneng(false);

            this.contextInfo = appSessionManager.getAppSession().getContextInfo();

            // Builds the support-service display name. Example: org code "A1", shop "Main" and
            // nickname "Lee" give "A1-Main-Lee"; with no shop it is "A1-Lee".
            String shopName = contextInfo.getShop() != null ? "-" + contextInfo.getShop().getName() + "-" : "-";
            String userName = contextInfo.getOrg().getCode() + shopName + contextInfo.getUser().getNickName();

            //初始化客服
            OrganizationConfiguration appSessionOrg = contextInfo.getOrganizationConfiguration();
            SobotService.login(String.valueOf(contextInfo.getUser().getId()), userName, appSessionOrg, contextInfo);
            XiaonengService.setXiaoneng(false);
            xiaonengSet();
        }

        //升级
        upgradeHelper = new UpgradeHelper(this);
        upgradeIfNeeded();
    }

    /**
     * Runs at most once per AppSession. The flag is set before the request, so a failed request or
     * a null version still counts as the check.
     */
    public void upgradeIfNeeded() {
        AppSession appSession = appSessionManager.getAppSession();
        if (appSession.getHasCheckUpgrade()) {
            return;
        }
        appSession.setHasCheckUpgrade(true);
        appUpgradeApi = retrofit.create(AppUpgradeApi.class);

        String version = TortarixApp.getApp().getVersionName();

        if (version == null) return;

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the dialogs below can be shown.
        appUpgradeApi.appUpgrade(version, 1, "nebula")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppUpgradeInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d("upgradeIfNeeded", e.getMessage());
                    }

                    @Override
                    public void onNext(final AppUpgradeInfo appUpgradeInfo) {
                        Log.d("upgradeIfNeeded", appUpgradeInfo.toString());
                        // A forced value of 0 or 1 leads to the storage permission check and then
                        // the upgrade; any other value is only logged.
                        if (appUpgradeInfo.forced == 0 || appUpgradeInfo.forced == 1) {

                            final Activity thisActivity = TortarixReactActivity.this;
                            // Write access to external storage is requested first. If it is
                            // granted, doUpgrade runs; if it is permanently denied, a dialog
                            // offers the app's settings page; any other denial does nothing.
                            Dexter.withActivity(thisActivity)
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        // 一次性申请成功
                                        upgradeHelper.doUpgrade(appUpgradeInfo);
                                    } else if (report.isAnyPermissionPermanentlyDenied()) {
                                        // 权限被拒绝
                                        new AlertDialog.Builder(thisActivity)
                                                .setTitle("提示")
                                                .setMessage("使用这个功能需要去设置里授权")
                                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        Uri uri = Uri.fromParts("package", thisActivity.getPackageName(), null);
                                                        intent.setData(uri);
                                                        thisActivity.startActivity(intent);
                                                    }
                                                })
                                                .setNegativeButton("不了", null)
                                                .show();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                                    new AlertDialog.Builder(thisActivity)
                                            .setTitle("提示")
                                            .setMessage("使用这个功能需要授权")
                                            .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    token.continuePermissionRequest();
                                                }
                                            })
                                            .setNegativeButton("不了", null)
                                            .show();
                                }
                            }).check();
                        } else {
                            Log.d("upgradeIfNeeded", "不需要更新");
                        }
                    }
                });
    }


    /**
     * The menu resource is inflated first so the delegate can act on its items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.catalog_main_menu, menu);
        reactActivityDelegate.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * The notifications item opens NotificationActivity; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_notifications) {
            Intent intent = new Intent(this, NotificationActivity.class);
            this.startActivityForResult(intent, 0);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i("TortarixReactActivity  onPause");
        reactActivityDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("TortarixReactActivity  onResume");
        // Any occurrence of "landscape" anywhere in the JSON text, as key or value, selects
        // landscape; for example {"mode":"landscape"}.
        String isPortrait = jsonParams.indexOf("landscape") == -1 ? "portrait" : "landscape";
        if(isPortrait=="landscape"){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The upload-status watch starts before the delegate resumes with the shared subscription
        // list.
        catalogMainUploadStatusViewModel.startWatchContentUploadStatus();
        reactActivityDelegate.onResume(subscriptionList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("tortarixReactActivity onDestory " + this);
        reactActivityDelegate.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sends the new Configuration as a broadcast with action "onConfigurationChanged" and
        // extra "newConfig".
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        this.sendBroadcast(intent);
    }

    /**
     * The stored web plugin gets the result first, and gets this activity as its cordova host if
     * it has none; then the delegate and the base class get it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (this.command != null) {
            if (this.command.cordova == null) {
                this.command.cordova = this;
            }
            this.command.onActivityResult(requestCode, resultCode, intent);
        }
        reactActivityDelegate.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The base class only sees the key if the delegate did not consume it; the same holds for
        // onKeyDown below.
        return reactActivityDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return reactActivityDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Log.i("TortarixReactActivity", "onBackPressed");
        // The delegate decides first; the default back runs only when it returns false.
        if (!reactActivityDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The base class gets the intent only when the delegate does not take it.
        if (!reactActivityDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        reactActivityDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        reactActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private XWebPlugin command;

    /**
     * Remembers the plugin so onActivityResult can pass the result back to it.
     */
    @Override
    public void startActivityForResult(XWebPlugin command, Intent intent, int requestCode) {
        this.command = command;
        // Start activity
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(XWebPlugin plugin) {
        this.command = plugin;
    }

    /**
     * Always returns null here.
     */
    @Override
    public Object onMessage(String id, Object data) {
        // Messages are not handled by this host.
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        // No pool is kept by this host, as with the web hosts.
        return null;
    }

    /**
     * No audio record controller is kept by this host, so it returns null.
     */
    @Override
    public AudioRecordController getAudioRecordController() {
        return null;
    }

    /**
     * The getters below return services from BaseActivity fields, so each is only as set as the
     * base class left it.
     */
    @Override
    public ActionProcessor getActionProcessor() {
        return this.actionProcessor;
    }

    @Override
    public JLocalStorage getJLocalStorage() {
        return this.jLocalStorage;
    }

    @Override
    public IWXAPI getWXAPI() {
        return this.wxapi;
    }

    @Override
    public WXShareService getWXShareService() {
        return this.wxShareService;
    }

    @Override
    public LocationManager getLocationManager() {
        return this.locationManager;
    }

    @Override
    public ContentManager getContentManager() {
        return this.contentManager;
    }

    @Override
    public OfflineAppManager getOfflineAppManager() {
        return this.offlineAppManager;
    }

    /**
     * No web page is shown here, so there is no current web description.
     */
    @Override
    public WebDescription getCurrentWebDescription() {
        return null;
    }

    @Override
    public LanguageSupport getLanguageSupport() {
        return this.languageSupport;
    }

    @Override
    public AudioRecordMediaPlayer getAudioRecrodMediaPlayer() {
        return this.audioRecordMediaPlayer;
    }

    @Override
    public void activityFinish() {
        this.finish();
    }

    /**
     * React calls this when JavaScript does not handle back. It uses instanceManager only if
     * getReactInstanceManager() has already filled it; otherwise the activity's own back runs.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        Log.i("TortarixReactActivity", "invokeDefaultOnBackPressed");
        if (instanceManager != null) {
            instanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * Fetches the host's instance manager once and caches it for later calls.
     */
    public ReactInstanceManager getReactInstanceManager() {
        if (instanceManager == null) {
            instanceManager = getReactNativeHost().getReactInstanceManager();
        }
        return instanceManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("TortarixReactActivity", "onStart");
        // A stored order number other than "default" or "" means a payment finished while away.
        // Example: "A123" is sent as {tortarixOrderNo:"A123"}, then the key is reset to "default"
        // so it is reported only once.
        String orderNo = SPUtils.get(getBaseContext(),"tortarixOrderNo","default").toString();
        WritableMap tokenMap = Arguments.createMap();
        tokenMap.putString("tortarixOrderNo", orderNo);
        if (!(orderNo.equals("default")) && !(orderNo.equals(""))) {
            reactActivityDelegate.umsPayFinish(tokenMap);
            SPUtils.put(getBaseContext(),"tortarixOrderNo","default");
        }
    }

    /**
     * Passes through to the delegate.
     */
    public void toggle() {
        this.reactActivityDelegate.toggle();
    }

    /**
     * Passes through to the delegate.
     */
    public void logout() {
        this.reactActivityDelegate.logout();
    }
}
