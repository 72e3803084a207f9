/*
 * Hosts one web page in a TortarixWebView and connects it to native services. onCreate reads the
 * intent extras, resolves the URL, and configures the web view. It then builds the plugin manager,
 * the native-to-JS message queue, the exposed JS API and the event bridge, and registers them as
 * JavaScript interfaces. load() waits until offline app data, bundle resources and language data
 * have each reported once, then installs the web view client and loads the URL. A page opened with
 * a callback id returns its result through setResult, and the opening WebActivity passes it to
 * window._pageCallback in onActivityResult.
 */
package com.tortarix.support.web.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.base.audiorecord.model.AudioRecordController;
import com.tortarix.base.audiorecord.model.AudioRecordMediaPlayer;
import com.tortarix.base.device.model.BundleResource;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.base.location.model.LocationManager;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.WebviewMainActivityBinding;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.lang.model.LanguageSupport;
import com.tortarix.support.offline.model.WebAppCollection;
import com.tortarix.support.offline.service.OfflineAppManager;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.third.model.WBH5FaceVerifySDK;
import com.tortarix.support.third.model.WXShareService;
import com.tortarix.support.web.model.ExposedJsApi;
import com.tortarix.support.web.model.TortarixWebViewClient;
import com.tortarix.support.web.model.NativeToJsMessageQueue;
import com.tortarix.support.web.model.PluginManager;
import com.tortarix.support.web.model.WebDescription;
import com.tortarix.support.web.model.WebViewLoadStatus;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;
import com.tortarix.support.web.model.XEventBridge;
import com.tortarix.support.web.model.XWebPlugin;
import com.tortarix.support.web.model.XWebViewInterface;
import com.tortarix.support.web.model.helper.WebViewUtil;
import com.tortarix.support.web.view.TortarixWebView;
import com.tortarix.support.web.view.XTortarixWebView;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;

public class WebActivity extends BaseActivity implements XWebViewInterface , WebViewLoadStatus {

    /**
     * Intent extra keys read in onCreate. PATH_ARGS_NAME is the same "path" key that onCreate also
     * reads as the page URL, so one extra feeds both url and path.
     */
    public static String CALLBACK_ID_ARGS_NAME = "callback_id";
    public static String NOTIFICATION_ARGS_NAME = "notification";
    public static String CONTEXT_STRING_ARGS_NAME = "context_string";
    public static String CTX_ARGS_NAME = "ctx";
    public static String WEB_CLICKED_AT_ARGS_NAME = "web_clicked_at";
    public static String WEB_SOURCE_ARGS_NAME = "web_description";
    public static String PATH_ARGS_NAME = "path";
    /**
     * Result code set by onWebViewPageFinished and checked in onActivityResult. Only results
     * carrying this code are forwarded to the page's window._pageCallback.
     */
    public static int RESULT_WITH_CALLBACKID = 34952;

    private static final String TAG = "WebActivity";

    /**
     * Filled by activityComponent.inject in onCreate.
     */
    @Inject
    WebkitCookieManagerProxy proxy;
    /**
     * Resolved page URL: the "path" extra, with the main host prepended when it contains no
     * "http".
     */
    private String url;
    /**
     * Raw "path" extra. onResume forces landscape when it contains "landscape", and
     * onWebViewFullLoaded shows the toolbar when it contains "http" or "showNavBar=true".
     */
    String path;
    /**
     * Null unless the opener passed CALLBACK_ID_ARGS_NAME. activityFinish uses it to choose
     * between closing at once and asking the page for its result first.
     */
    String callbackId = null;
    TortarixWebView webView;
    /**
     * Parsed from the CTX_ARGS_NAME JSON string and handed, together with ctxString, to the web
     * view client in load().
     */
    JsonObject ctx;
    String  ctxString;

    XTortarixWebView   xWebView;
    WebviewMainActivityBinding webMainActivityBinding;
    WebDescription webDescription ;
    private WebSettings mWebViewSettings;

    PluginManager  pluginManager;
    NativeToJsMessageQueue jsMessageQueue;
    ExposedJsApi exposedJsApi;
    XEventBridge   eventBridge;
    AudioRecordController   audioRecordController;
    /**
     * Set to this activity in load() and passed to the web view client.
     */
    XWebViewInterface cordova;

    boolean loaded = false;
    //onActivityResult中输入的回调式插件
    XWebPlugin activityResultCallback;
    /**
     * Setup only happens when the "path" extra is present. Without it, webView, pluginManager and
     * the bridges stay null and nothing is loaded, but the elevation and permission steps below
     * still run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityComponent.inject(this);
        webMainActivityBinding = DataBindingUtil.setContentView(this, R.layout.webview_main_activity);
        webMainActivityBinding.toolbar.setTitle("");
        setSupportActionBar(webMainActivityBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("载入中");
        }
        Intent intent = getIntent();
        if (intent != null) {
            final String title = intent.getStringExtra("title");
            final String commingUrl = intent.getStringExtra("path");
            if (commingUrl != null) {
                url = commingUrl;
                // Relative paths get the main host prepended, e.g. "/app/home" becomes
                // getMainHost() + "/app/home". Any URL containing "http" anywhere is used
                // unchanged.
                if(url.indexOf("http") == -1){
                    url = tortarixConfig.getMainHost()+url;
                }
                Log.d(TAG, "webview url:" + url);
                Log.d(TAG, "webview url:" + url);
                Log.d(TAG, "webview url:" + getSupportActionBar());
                if (!TextUtils.isEmpty(title)) {
                }

                // finish() only marks the activity to close; the rest of this block still runs.
                if (TextUtils.isEmpty(url)) {
                    finish();
                }
                if(intent.hasExtra(PATH_ARGS_NAME)){
                    path = intent.getStringExtra(PATH_ARGS_NAME);
                }
                if (intent.hasExtra(CALLBACK_ID_ARGS_NAME)) {
                    callbackId = intent.getStringExtra(CALLBACK_ID_ARGS_NAME);
                }

                if(intent.hasExtra(CONTEXT_STRING_ARGS_NAME)){
                    ctxString = intent.getStringExtra(CONTEXT_STRING_ARGS_NAME);
                }

                // JavaScript must be enabled for the interfaces registered in exposeJsInterface to
                // be callable from the page.
                webView = findViewById(R.id.tortarixWebView);
                webView.setStatusDelegate(this);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebContentsDebuggingEnabled(true);
                mWebViewSettings = webView.getSettings();
                mWebViewSettings.setPluginState(WebSettings.PluginState.ON);
                // The toolbar starts hidden and is shown only for URLs containing "http" or
                // "showNavBar=true". onWebViewFullLoaded applies the same rule again after the
                // fade-in.
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                if(commingUrl.indexOf("http") >=0 || commingUrl.indexOf("showNavBar=true") >=0){

                    getSupportActionBar().setTitle(webView.getTitle());
                    getSupportActionBar().show();
                }

                if(intent.hasExtra(CTX_ARGS_NAME)){
                    String ctxValueStr = intent.getStringExtra(CTX_ARGS_NAME);
                    ctx = new Gson().fromJson(ctxValueStr ,JsonObject.class);
                }
                // The click timestamp defaults to the current time when the opener sent none.
                // recordWebStartLoad later stamps the request start on this description's timing.
                webDescription = new WebDescription(intent.getStringExtra(WEB_SOURCE_ARGS_NAME), url,
                        intent.getLongExtra(WEB_CLICKED_AT_ARGS_NAME, System.currentTimeMillis()), appSessionManager);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                // Order matters: the JS API needs both the plugin manager and the message queue.
                // All of them must exist before exposeJsInterface registers them and load() starts
                // the page.
                pluginManager = new PluginManager(webView, this);
                pluginManager.init();
                jsMessageQueue = new NativeToJsMessageQueue(webView , this);
                exposedJsApi = new ExposedJsApi(pluginManager, jsMessageQueue);
                eventBridge = new XEventBridge(webView);

                exposeJsInterface();

                load();
            }
        }

        // Elevation is 4dp converted to pixels, e.g. a density of 2.0 gives 8px.
        if(Build.VERSION.SDK_INT >=21){
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float  evvation =  dm.density * 4;
            webMainActivityBinding.container.setElevation(evvation);
        }

        getPermission();


    }

    /**
     * Orientation is only ever forced to landscape here; a path without "landscape" leaves the
     * requested orientation unchanged. The == test works because both strings are the same
     * interned literal. Plugins are resumed through the web view held by the binding.
     */
    @Override
    protected void onResume() {
      //根据路径判断当前屏幕方向
        String  rotation = "portrait";
        if(this.path != null && this.path.indexOf("landscape") != -1){
            rotation = "landscape";
        }
        if(rotation == "landscape"){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        webMainActivityBinding.tortarixWebView.getPluginManager().onResume(true);

        }

        /**
         * 检测并请求麦克风、相机和读写存储权限
         * */
        public void getPermission() {
            //设置一个空的VM策略，不检测文件URI暴露
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            // 1.检测当前APP是否得到了允许使用   麦克风权限 、想相机权限、读取文件权限 、写文件权限
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//已拥有全部权限
                Log.i( "webViewActivity" , "已获取到 麦克风 、 照相机 和读写存储权限 ");
            }else {//请求麦克风、相机和存储权限
                // The request code PERMISSION_MICROPHONE_CAMERA_STORAGE routes the user's answer
                // to the matching case in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.RECORD_AUDIO ,
                        Manifest.permission.CAMERA ,
                        Manifest.permission.READ_EXTERNAL_STORAGE ,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, PERMISSION_MICROPHONE_CAMERA_STORAGE);
            }
        }


    /** 权限请求回调
     * 当用户同意或者拒绝后，系统会回调onRequestPermissionsResult方法
     *  requestCode 是请求的码值
     *  permissions存储用户的请求权限
     *  grantResults存储结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each grant value is PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
        // Values are read by index, so permissions[i] and grantResults[i] stay paired.
        switch (requestCode) {
            case PERMISSION_STORAGE:
                // Shows only grantResults[0].
                Toast.makeText(getApplicationContext(), "储存 权限回调结果:>> " + grantResults[0], Toast.LENGTH_SHORT).show();
                break;
            case PERMISSION_MICROPHONE_CAMERA:
                // 麦克风权限，相机权限结果
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        Log.i( "webViewActivity" , "麦克风 权限回调结果:>> " + grantResults[i]);
                    }
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        Log.i( "webViewActivity" , "照相机 权限回调结果:>> " + grantResults[i]);
                    }
                }
                break;
            // Only the microphone, camera and write-storage results get a toast; the read-storage
            // result is not shown.
            case PERMISSION_MICROPHONE_CAMERA_STORAGE:
                // 麦克风权限，相机权限结果
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        Toast.makeText(getApplicationContext(), "麦克风 权限回调结果:>> " + grantResults[i], Toast.LENGTH_SHORT).show();
                    }
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        Toast.makeText(getApplicationContext(), "照相机 权限回调结果:>> " + grantResults[i], Toast.LENGTH_SHORT).show();
                    }

                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(getApplicationContext(), "储存 权限回调结果:>> " + grantResults[i], Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Stores the plugin before launching, so the next onActivityResult can route the result back
     * to it.
     */
    @Override
    public void startActivityForResult(XWebPlugin command, Intent intent, int requestCode) {
        this.activityResultCallback = command;
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(XWebPlugin command) {
        this.activityResultCallback = command;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The stored plugin sees every result, including RESULT_WITH_CALLBACKID ones. It is not
        // cleared afterwards, so it keeps receiving later results until replaced.
        XWebPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
        // e.g. callbackID "c1" and result {"ok":true} produce window._pageCallback('c1',
        // {"ok":true});. The result is inserted as a JavaScript literal, so it must be valid JSON,
        // and a missing result becomes {}.
        if (resultCode == WebActivity.RESULT_WITH_CALLBACKID) {
            String callbackID = intent.getExtras().getString("callbackID" , null);
            String s = String.format("window._pageCallback('%s', %s);",
                    callbackID,
                    intent.getExtras().getString("result" , "{}")
            );
            WebViewUtil.runJavascript(webView , s);
        }
        else {
            // The superclass only sees results without the callback code.
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    private static final int FILE_CHOOSER_RESULT_CODE = 128;
    private static final int FILE_CAMERA_RESULT_CODE = 129;
    private static final int PERMISSION_STORAGE = 100;
    private static final int PERMISSION_MICROPHONE_CAMERA = 101;
    private static final int PERMISSION_MICROPHONE_CAMERA_STORAGE = 102;
    private static final int RECORD_VIDEO_RESULT_CODE = 130;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private String cameraFielPath;

    /**
     * These are the names under which the page reaches the bridges. _cordovaNative carries plugin
     * calls to exposedJsApi, and _jsPoster is the object that activityFinish's script posts to.
     */
    public void exposeJsInterface() {
      webView.addJavascriptInterface(this.exposedJsApi , "_cordovaNative");
      webView.addJavascriptInterface(eventBridge , "_jsPoster");
    }

        /**
         * Cookies are rebuilt before the load. Session cookies are removed, then each entry in the
         * static WebkitCookieManagerProxy.cookieReplay list is written back for its URL.
         */
        private void syncCookie() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                CookieSyncManager.createInstance(this);
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            if (WebkitCookieManagerProxy.cookieReplay != null) {
                for (WebkitCookieManagerProxy.CookiePlay play : WebkitCookieManagerProxy.cookieReplay) {
                    Log.e(TAG, "cookie3: " + String.format("replay: %s" , play.url));
                    cookieManager.setCookie(play.url, play.value);
                }
            }
            // Persists the writes before loadUrl runs: flush on Lollipop and later,
            // CookieSyncManager.sync on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                CookieSyncManager.getInstance().sync();
            else
                cookieManager.flush();
        }

    /**
     * Back always closes the activity instead of navigating the web view's history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Called immediately before loadUrl, so the recorded start excludes the wait for the three
     * data sources in load().
     */
    protected void recordWebStartLoad(){
        if(webDescription != null){
            webDescription.getWebTiming().setWebRequestStartedAt(System.currentTimeMillis());
        }
    }

    private void load(){

        // getActivity returns this, so cordova always ends up as this activity.
        if(getActivity() instanceof XWebViewInterface){
            cordova = (XWebViewInterface) getActivity();
        }

        // tmpUrl fixes the URL at call time for the asynchronous callback below.
        final String tmpUrl = url;
        /**
         * load once the offline app collection, bundle resource and language support are ready
         */
        Observable.combineLatest(
                offlineAppManager.getWebAppCollectionNotify().limit(1),
                BundleResource.bundleResourceNotify.limit(1),
                languageSupport.getLocalLoaded().limit(1),
                new Func3<WebAppCollection, BundleResource, Boolean, BundleResource>() {
                    @Override
                    public BundleResource call(WebAppCollection webAppCollection, BundleResource bundleResource, Boolean aBoolean) {
                        // Only the bundle resource is passed on; the collection and the boolean
                        // just gate the load. Each source is limited to its first value, so the
                        // subscriber runs at most once and the page is loaded once.
                        return bundleResource;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BundleResource>() {
                    @Override
                    public void call(final BundleResource bundleResource) {
                        Log.d(TAG, "call: " + tmpUrl);
                        // Cookies are synced and the client is given ctx, ctxString and the bundle
                        // resource before loadUrl, so the first request already has them.
                        syncCookie();
                        TortarixWebViewClient client = new TortarixWebViewClient(webView , getApplicationContext() , cordova);
                        client.setJsonContext(ctx);
                        client.setContextString(ctxString);
                        client.setBundleResource(bundleResource);
                        webView.setWebViewClient(client);
                        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, getApplicationContext());
                        recordWebStartLoad();
                        webView.loadUrl(tmpUrl);
                    }
                });

    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK and action 1 is KeyEvent.ACTION_UP; other keys fall
     * through to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
       //返回键抬起时关闭页面
        if( keyCode == 4 && event.getAction() ==1){
            finish();
            return  true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * These getters hand the activity's shared services to whatever holds it as an
     * XWebViewInterface, such as the web view client built in load().
     */
    @Override
    public ActionProcessor getActionProcessor() {
        return actionProcessor;
    }

    @Override
    public JLocalStorage getJLocalStorage() {
        return jLocalStorage;
    }

    @Override
    public WXShareService getWXShareService() {
        return wxShareService;
    }

    @Override
    public IWXAPI getWXAPI() {
        return wxapi;
    }

    @Override
    public LocationManager getLocationManager() {
        return locationManager;
    }

    @Override
    public ContentManager getContentManager() {
        return contentManager;
    }

    @Override
    public OfflineAppManager getOfflineAppManager() {
        return offlineAppManager;
    }

    @Override
    public AppSessionManager getAppSessionManager() {
        return appSessionManager;
    }

    @Override
    public LanguageSupport getLanguageSupport() {
        return languageSupport;
    }

    /**
     * Without a callback id the page closes at once. With one, the script reads
     * window._nativePageResult (or '{}' when unset), serialises it and posts it as 'pageFinished'
     * through _jsPoster. The activity stays open while that happens.
     */
    @Override
    public void activityFinish() {
        if(callbackId == null){
            finish();
        }else{
            StringBuffer statement = new StringBuffer("");
            statement.append("(function(){var t='{}';");
            statement.append("if(window._nativePageResult){t=JSON.stringify(window._nativePageResult)};");
            statement.append("window._jsPoster.post('pageFinished',t);");
            statement.append("})();");
            WebViewUtil.runJavascript(webMainActivityBinding.tortarixWebView , statement.toString());
        }
    }

    @Override
    public WebDescription getCurrentWebDescription() {
        return this.webDescription;
    }

    /**
     * Built on first request and then reused. It uses the binding root as its container and
     * webView as its page.
     */
    @Override
    public AudioRecordController getAudioRecordController() {
        if (audioRecordController == null) {
            audioRecordController = new AudioRecordController(this, recordImageCollection, audioMP3Recorder,
                    audioRecordMediaPlayer, (ViewGroup) webMainActivityBinding.getRoot(), webView);
        }
        return audioRecordController;
    }

    @Override
    public AudioRecordMediaPlayer getAudioRecrodMediaPlayer() {
        return audioRecordMediaPlayer;
    }

    /**
     * Ensures the fade-in runs only on the first full load.
     */
    boolean webViewAnimated = false;
    @Override
    public void onWebViewFullLoaded(final TortarixWebView webView) {
        if(!this.webViewAnimated) {
            // Fades from 0.01 to 0.99 over 1000 ms. onAnimationEnd then sets alpha to 0.99, so the
            // view keeps the end value.
            AlphaAnimation animation = new AlphaAnimation(0.01f, 0.99F);
            animation.setDuration(1000);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    webView.setAlpha(0.99F);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    // Same toolbar rule as in onCreate, tested against path, which holds the same
                    // extra.
                    if (WebActivity.this.path.indexOf("http") >= 0 || WebActivity.this.path.indexOf("showNavBar=true") >= 0) {
                        getSupportActionBar().setTitle(webView.getTitle());
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().show();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        DisplayMetrics dm = webView.getContext().getResources().getDisplayMetrics();
                        float evvation = dm.density * 4;
                        webMainActivityBinding.container.setElevation(evvation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            webView.startAnimation(animation);
            this.webViewAnimated = true;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Callers get null; no thread pool is provided here.
     */
    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    /**
     * e.g. callbackId "c1" and result {"ok":true} give the opener result code
     * RESULT_WITH_CALLBACKID with extras callbackID "c1" and result "{\"ok\":true}". A null result
     * is sent as "{}".
     */
    @Override
    public void onWebViewPageFinished(TortarixWebView webView, JSONObject result) {
        // the page's result goes back to the page that opened this one (onActivityResult)
        setResult(RESULT_WITH_CALLBACKID, new Intent().putExtra("callbackID", callbackId)
                .putExtra("result", result == null ? "{}" : result.toString()));
        finish();
    }

    /**
     * pluginManager is null when no "path" extra was given, hence the check.
     */
    @Override
    protected void onDestroy() {
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Always returns null.
     */
    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

}
