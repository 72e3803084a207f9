/*
 * Hosts a web page in a WebView and connects it to native services through a plugin bridge.
 * onCreate reads the target path, callback id and page context from the launching Intent and
 * configures the view. It then builds the plugin manager, the native-to-JS message queue and the
 * exposed JS API, and registers that API before calling load(). load() waits for offline app data,
 * bundle resources and language data, syncs cookies, installs the web clients and loads the URL.
 * Camera, chooser, video, face-verification and plugin results all come back through
 * onActivityResult and are routed to the waiting plugin or to the page's pending file callback.
 */
package com.tortarix.support.web.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.tortarix.support.third.model.H5FaceWebChromeClient;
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
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;

/**
 * 通过webview打开一个Web页面
 */

public class WebViewActivity extends BaseActivity
        implements XWebViewInterface,WebViewLoadStatus {

    private static final String TAG = "WebViewActivity";

    /**
     * Filled by activityComponent.inject in onCreate; syncCookie reads the static cookieReplay
     * list on this class rather than anything on this instance.
     */
    @Inject
    WebkitCookieManagerProxy proxy;


    /**
     * 在参数里面的字段
     */
    public static String WEB_SOURCE_ARGS_NAME = "web_description";
    /**
     * Epoch milliseconds of the tap that opened the page; onCreate falls back to the current time
     * when the extra is absent.
     */
    public static String WEB_CLICKED_AT_ARGS_NAME = "web_clicked_at";
    /**
     * When this extra is present, activityFinish asks the page for its result instead of closing
     * the activity directly.
     */
    public static String CALLBACK_ID_ARGS_NAME = "callback_id";
    /**
     * Its value is "path", the same key onCreate reads to build url, so the path field always
     * holds the raw path extra.
     */
    public static String PATH_ARGS_NAME = "path";
    /**
     * Parsed with Gson into a JsonObject and handed to the web view client; malformed JSON makes
     * Gson throw during onCreate.
     */
    public static String CTX_ARGS_NAME = "ctx";
    /**
     * Passed to the web view client as an unparsed string, alongside ctx.
     */
    public static String CONTEXT_STRING_ARGS_NAME = "context_string";

    /**
     * 当Intent需要传递回调ID参数的时候，返回这个值
     */
    public static int RESULT_WITH_CALLBACKID = 0x8888;

    /**
     * 在配置cordova的时候，需要回调出activity
     */
    XWebPlugin activityResultCallback;


    /**
     * Web的基础描述
     */
    WebDescription webDescription;

    /**
     * 提供给Javascirpt的外部API
     */
    ExposedJsApi exposedJsApi;

    /**
     * 插件管理器
     */
    PluginManager pluginManager;


    XTortarixWebView xWebView;

    /**
     * Webview中需要使用的cordova接口
     */
    XWebViewInterface cordova;

    /**
     * The view that every setting, the JS interface and the load are applied to; it is found in
     * the layout only when a path extra is present.
     */
    TortarixWebView webView;

    /**
     * Created after the plugin manager and shared with exposedJsApi, so plugin replies and native
     * events reach the page through one queue.
     */
    NativeToJsMessageQueue jsMessageQueue;


    XEventBridge eventBridge;


    /**
     * 页面布局绑定
     */
    WebviewMainActivityBinding webMainActivityBinding;

    /**
     * Null means the page was opened without a callback id, so activityFinish simply finishes.
     */
    String callbackId = null;

    JsonObject ctx;

    String ctxString;

    /**
     * Built lazily by getAudioRecordController and reused for the rest of the activity's life.
     */
    AudioRecordController audioRecordController;

    boolean loaded = false;

    /**
     * Set after the first fade-in so later full-load callbacks don't animate the page again.
     */
    boolean webViewAnimated = false;

    //选择文件
    private static final int FILE_CHOOSER_RESULT_CODE = 128;
    //拍照
    private static final int FILE_CAMERA_RESULT_CODE = 129;
    //拍视频
    private static final int RECORD_VIDEO_RESULT_CODE = 130;

    /**
     * Handled in onActivityResult: on Android Q and newer mCameraUri is delivered as is, below Q
     * the file at mCameraImagePath is decoded and inserted into the media store.
     */
    private static final int CAMERA_REQUEST_CODE = 1291;

    /**
     * Set by takeCamera to a file Uri under external Pictures; onActivityResult delivers it when
     * the camera returns no "data" extra.
     */
    private Uri imageUri;

    private Uri mCameraUri;

    private String mCameraImagePath;

    private File tempFile;

    /**
     * Single-Uri file callback; it must get exactly one onReceiveValue call and is then cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-Uri file callback set by openImageChooserActivity; every path that ends a pick answers
     * it once, with null on cancel, and then clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * API level 29 is Android 10 (Q), where the camera branch switches from a file path to a Uri.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= 29;
    /**
     * 权限申请码
     */
    private static final int PERMISSION_STORAGE = 100;// 存储
    /**
     * getPermission asks with PERMISSION_MICROPHONE_CAMERA_STORAGE; onRequestPermissionsResult
     * toasts per-permission results for each of these codes.
     */
    private static final int PERMISSION_MICROPHONE_CAMERA = 101;// 相机 麦克风
    private static final int PERMISSION_MICROPHONE_CAMERA_STORAGE = 102;// 相机 麦克风 存储

    private String  url;
    /**
     * onResume requests landscape when this contains "landscape", and onWebViewFullLoaded checks
     * it for the nav bar rule.
     */
    String path;

    /**
     * Builds the page in a fixed order: layout and toolbar first, then the Intent extras, WebView
     * settings, plugin manager, message queue and JS API, and finally load(). The JS interface
     * must be registered before load() so the first page can reach it. Permissions are requested
     * at the end, whether or not a page was loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields and must run before anything below reads injected members.
        activityComponent.inject(this);
        /** 获取数据和setContentView */

        webMainActivityBinding = DataBindingUtil.setContentView(this, R.layout.webview_main_activity);
        webMainActivityBinding.toolbar.setTitle("");
        setSupportActionBar(webMainActivityBinding.toolbar);
        //自定义Actionar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Placeholder title; the action bar is hidden again below unless the path asks for a
            // nav bar.
            getSupportActionBar().setTitle("载入中");
        }
        Intent intent = getIntent();
        if (intent != null) {
             //配置参数，包括title

            String title = intent.getStringExtra("title");
            String pathExtra = intent.getStringExtra("path");
            // All WebView setup and loading sits inside this check; without a path extra the
            // activity shows only its layout and requests permissions.
            if (pathExtra != null) {
                // Any occurrence of "http" counts as an absolute address, not only a leading
                // scheme.
                if(pathExtra.indexOf("http")==-1){
                    url=tortarixConfig.getMainHost()+pathExtra;
                }else{
                    url = pathExtra;
                }

                Log.d(TAG, "webview url:" + url);

                if (TextUtils.isEmpty(url)) {
                    finish();
                }

                // Reads the same "path" extra as pathExtra above, keeping the unprefixed value for
                // the orientation and nav bar checks.
                if (intent.hasExtra(PATH_ARGS_NAME)) {
                    path = intent.getStringExtra(PATH_ARGS_NAME);
                }
                if (intent.hasExtra(CALLBACK_ID_ARGS_NAME)) {
                    callbackId = intent.getStringExtra(CALLBACK_ID_ARGS_NAME);
                }
                if (intent.hasExtra(CTX_ARGS_NAME)) {
                    String ctxStr = intent.getStringExtra(CTX_ARGS_NAME);
                    ctx = new Gson().fromJson(ctxStr, JsonObject.class);
                }
                if (intent.hasExtra(CONTEXT_STRING_ARGS_NAME)) {
                    ctxString = intent.getStringExtra(CONTEXT_STRING_ARGS_NAME);
                }
                // Records where the page came from, its final url and the click time;
                // recordWebStartLoad later adds the request start to its timing.
                webDescription = new WebDescription(intent.getStringExtra(WEB_SOURCE_ARGS_NAME), url,
                        intent.getLongExtra(WEB_CLICKED_AT_ARGS_NAME, System.currentTimeMillis()), appSessionManager);

                // 创建webview
                webView = (TortarixWebView) findViewById(R.id.tortarixWebView);
                // Makes this activity receive the view's load status callbacks, such as
                // onWebViewFullLoaded and onWebViewPageFinished.
                webView.setStatusDelegate(this);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setBlockNetworkImage(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compatibility mode lets an https page load some http subresources instead of
                    // blocking all mixed content.
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                // A static switch, so remote debugging is enabled for every WebView in the app
                // process, not just this one.
                TortarixWebView.setWebContentsDebuggingEnabled(true);

                mWebViewSettings = webView.getSettings();
                mWebViewSettings.setPluginState(WebSettings.PluginState.ON);//WebView开启插件模式

                /**
                 * 在user-agent中添加一个标识
                 */
                String userAgent = webView.getSettings().getUserAgentString();
                Log.i("TAG", "User-Agent:" + userAgent);
                // Appends the ";Aandroid" marker to the stock user agent so page scripts and
                // servers can tell they run in this host.
                userAgent = userAgent + ";Aandroid";
                mWebViewSettings.setUserAgentString(userAgent);

                if (getSupportActionBar() != null) {
                      // Hidden by default; it is shown with the view's current title only for
                      // absolute addresses or paths containing "showNavBar=true".
                      // onWebViewFullLoaded repeats this once the real title is known.
                      getSupportActionBar().hide();
                }
                if (pathExtra.indexOf("http") >= 0 || pathExtra.indexOf("showNavBar=true") >= 0) {
                    getSupportActionBar().setTitle(webView.getTitle());
                    getSupportActionBar().show();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                // The plugin manager must exist first because exposedJsApi dispatches page calls
                // to it and sends replies through jsMessageQueue.
                pluginManager = new PluginManager(webView, this);
                pluginManager.init();

                // 原生向js发送消息的队列
                jsMessageQueue = new NativeToJsMessageQueue(webView, this);

                // 创建一个暴露的JsAPI
                exposedJsApi = new ExposedJsApi(pluginManager, jsMessageQueue);
                // 暴露javascript的接口
                exposeJsInterface();

                // 创建
                load();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation of 4dp converted to pixels, e.g. density 3.0 gives 12px.
            webMainActivityBinding.container.setElevation(4 * getResources().getDisplayMetrics().density);
        }

        getPermission();

    }

    /**
     * 申请动态权限
     */


    public void   getPermission(){

        // Installs a VmPolicy built from a new builder, which replaces the VM policy the process
        // had before this call.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Asks only when at least one of the four permissions is missing, requesting all four
        // together; results arrive in onRequestPermissionsResult with code 102.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //说明已经获取到所需权限了
            Log.i("webViewActivity", "已获取到 麦克风 、 照相机 和读写存储权限 ");
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_MICROPHONE_CAMERA_STORAGE);


        }
    }
            //对请求权限的结果做条件判断
     @Override
       public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults holds PackageManager values, so the toasts show 0 for granted and -1 for
        // denied.
        switch (requestCode) {
            case PERMISSION_STORAGE:
                Toast.makeText(getApplicationContext(), "储存 权限回调结果:>> " + grantResults[0], Toast.LENGTH_SHORT).show();

                break;
            case PERMISSION_MICROPHONE_CAMERA:
                for (int i = 0; i < permissions.length; i++) {

                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        Toast.makeText(getApplicationContext(), "麦克风 权限回调结果:>> " + grantResults[i], Toast.LENGTH_SHORT).show();
                    }
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        Toast.makeText(getApplicationContext(), "照相机 权限回调结果:>> " + grantResults[i], Toast.LENGTH_SHORT).show();
                    }


                }
                break;

            case PERMISSION_MICROPHONE_CAMERA_STORAGE:
                // permissions and grantResults are parallel arrays, so index i pairs each name
                // with its outcome; READ_EXTERNAL_STORAGE has no toast.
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

        }

        // Forwarded to super so the base class and any fragments still see the results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    private WebSettings mWebViewSettings;


    /**
     * 获取焦点时
     */
    @Override
    protected void onResume() {
        // Landscape is requested only when path contains "landscape", e.g. "/game?landscape=1".
        // For a null or other path the string literals never match, so no orientation is requested
        // and the current one stays.
        if (path == null || path.indexOf("landscape") == -1) {
            String ori = "portrait";
            if (ori == "landscape") {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            String ori = "landscape";
            if (ori == "landscape") {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        super.onResume();
    }

    /**
     * 在指定activity中申请权限
     */
    private static void requestPermissionsInActivity(@NonNull final Activity activity,
                                                     final int requestCode,
                                                     @NonNull final String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    /**
     * 接收startActivtyForResult传递回来的数据
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes every result in order: the registered plugin first, then the face-verification
        // SDK, and finally the pending file chooser callbacks by request code.
        super.onActivityResult(requestCode, resultCode, data);
        // The plugin sees every result, including camera and chooser results handled below, and
        // stays registered for later ones.
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data);
        }

        //H5FaceWebChromeClient的部分
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode,data)) {
            return;
        }

        // No page is waiting for a file, so nothing below applies.
        if (uploadMessage == null && uploadMessageAboveL == null) return;
        Log.d(TAG, "onActivityResult: " + resultCode + "  data: " + data);
        // Any non-OK result, such as backing out of the camera, answers both callbacks with null.
        // The WebView needs that answer before the page's file input can open again.
        if (resultCode != RESULT_OK) {

            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
            return;
        }

        Log.d(TAG, "--------------takePicture---------: " + isAndroidQ + " " + mCameraUri + " " +mCameraImagePath);

        if (requestCode == CAMERA_REQUEST_CODE) {
            if(isAndroidQ){
                uploadMessageAboveL.onReceiveValue(new Uri[]{mCameraUri});
            } else {
                Bitmap cameraBitmap = BitmapFactory.decodeFile(mCameraImagePath);
                Uri image = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), cameraBitmap, null, null));
                uploadMessageAboveL.onReceiveValue(new Uri[]{image});
                uploadMessageAboveL = null;
            }
        }

        // Some camera apps ignore EXTRA_OUTPUT and return only a thumbnail in "data"; it is
        // inserted into the media store and the resulting content Uri is delivered.
        if (requestCode == FILE_CAMERA_RESULT_CODE) { //CN:系统摄像头的响应 EN：The system camera response
            if (data != null && data.hasExtra("data")) { //CN:返回数据中带有图片 EN: The result carries the image
                Bitmap image = (Bitmap) data.getParcelableExtra("data");
                Uri image2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), image, null, null));
                uploadMessageAboveL.onReceiveValue(new Uri[]{image2});
                uploadMessageAboveL = null;
            } else { //CN:没有返回数据时使用拍照前生成的地址 EN: Without image data, use the uri created before capture
                Log.e(TAG, "自定义结果：" + imageUri.toString());
                uploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) { //CN:选择文件的标识 EN:Choose a file
            Uri resultUri = data != null ? data.getData() : null;
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(data);

            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(resultUri);
                uploadMessage = null;
            }
        } else if (requestCode == RECORD_VIDEO_RESULT_CODE) {
            Uri resultUri = data != null ? data.getData() : null;
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(data);

            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(resultUri);
                uploadMessage = null;
            }
        }


    }

    /**
     * 注入JSInterface
     */
    public void exposeJsInterface() {
        // Visible to page scripts as window._cordovaNative; only methods annotated
        // @JavascriptInterface can be called on Android 4.2 and newer.
        webView.addJavascriptInterface(exposedJsApi, "_cordovaNative");
    }

    /**
     * 判断地址对应的文件是否存在
     *
     */
    public static boolean hasFile(String path) {
        // Returns true only when the path names an existing file; any exception, such as a null
        // path, yields false.
        boolean result;
        try {
            File file = new File(path);
            result = file.exists();
        } catch (Exception e) {
            return false;
        }

        if (!result) {
            return false;
        }
        return result;
    }


    /**
     * 回调给@uploadMessageAboveL
     **/
    private void onActivityResultAboveL(Intent data) {
        // Multiple picks arrive as ClipData items, e.g. three images give three Uris. A non-null
        // data string then replaces them with a single Uri, and a null Intent delivers null, which
        // the WebView treats as a cancel. The callback is always cleared afterwards.
        Uri[] results = null;
        if (data != null) {

            String dataString = data.getDataString();

            ClipData clipData = data.getClipData();

            if (clipData != null) {

                results = new Uri[clipData.getItemCount()];

                for (int i = 0; i < clipData.getItemCount(); i++) {

                    ClipData.Item item = clipData.getItemAt(i);

                    results[i] = item.getUri();

                }

            }

            if (dataString != null) {

                results = new Uri[]{Uri.parse(dataString)};

            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    /**
     * Prepares the WebView cookie store just before loadUrl: it enables cookies, drops session
     * cookies and writes each replayed url/value pair from WebkitCookieManagerProxy.cookieReplay.
     * It then persists them, with sync below Lollipop and flush on newer versions, so the first
     * request carries those cookies.
     */
    private void syncCookie() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        //允许接受 Cookie
        cookieManager.setAcceptCookie(true);
        //清空旧的会话Cookie
        cookieManager.removeSessionCookie();

        // 有需要回放的cookie时写入WebView
        if (WebkitCookieManagerProxy.cookieReplay != null) {
            for (WebkitCookieManagerProxy.CookiePlay play : WebkitCookieManagerProxy.cookieReplay) {
                Log.e("WebViewActivity", "cookie3: " + String.format("replay: %s => %s", play.url, play.value));
                cookieManager.setCookie(play.url, play.value);
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole page instead of stepping back through WebView history.
        finish();
    }

    /**
     * Stamps the request start on the web timing just before loadUrl; it is skipped when no
     * description exists.
     */
    protected void recordWebStartLoad() {
        if(webDescription != null){
            webDescription.getWebTiming().setWebRequestStartedAt(System.currentTimeMillis());
        }
    }

    private void load() {

        // getActivity returns this, and this class implements XWebViewInterface, so cordova is
        // always this activity.
        if (getActivity() instanceof XWebViewInterface) {
            cordova = (XWebViewInterface) getActivity();
        }

        // 创建webview的加载数据
        Observable.combineLatest(
                offlineAppManager.getWebAppCollectionNotify().limit(1),
                BundleResource.bundleResourceNotify.limit(1),
                languageSupport.getLocalLoaded().limit(1),
                new Func3<WebAppCollection, BundleResource, Boolean, BundleResource>() {
                    // combineLatest emits only after each source has produced a value, and
                    // limit(1) keeps the first from each, so the combiner runs once. The offline
                    // app collection and the language flag only gate the load; just the
                    // BundleResource is passed on.
                    @Override
                    public BundleResource call(WebAppCollection webAppCollection,
                                               BundleResource bundleResource,
                                               Boolean aBoolean) {
                        return bundleResource;
                    }
                }
        )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BundleResource>() {
                    @Override
                    public void call(BundleResource bundleResource) {
                        // Runs once on the main thread. Cookies are synced before the client is
                        // installed and the URL loaded, and the timing stamp is taken right before
                        // loadUrl.
                        syncCookie();
                        Log.d(TAG, "call: " + url);

                        final TortarixWebViewClient client;
                        client = new TortarixWebViewClient(webView, getApplicationContext(), cordova);
                        client.setJsonContext(ctx);
                        client.setContextString(ctxString);
                        client.setBundleResource(bundleResource);
                        webView.setWebViewClient(client);
                        webView.setWebChromeClient(new H5FaceWebChromeClient(WebViewActivity.this));
                        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView,getApplicationContext() );
                        recordWebStartLoad();
                        webView.loadUrl(url);

                    }
                });
    }

    public void openImageChooserActivity(ValueCallback<Uri[]> mFilePathCallbackArray, String acceptType, boolean capture) {
        uploadMessageAboveL = mFilePathCallbackArray;
        Log.d(TAG, "openImageChooserActivity: "+acceptType);
        if(acceptType.equals("video/*")){
            recordVideo();
        }else if(acceptType.equals("image/*") && capture){
            takeCamera();
        }else{
            // Back and outside touches can't dismiss the dialog, so the pending callback is
            // settled by the cancel button or by the activity an item starts.
            new MaterialDialog.Builder(WebViewActivity.this)
                    .items(R.array.photo)
                    .positiveText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(null);
                                uploadMessageAboveL = null;
                            }
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(null);
                                uploadMessage = null;
                            }
                            dialog.dismiss();
                        }
                    })
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Item order follows R.array.photo: 0 opens the camera, 1 opens the
                            // gallery picker.
                            if (position == 0) {
                                takeCamera();
                            } else if (position == 1) {
                                takePhoto();
                            }
                        }
                    })
                    .show();
        }
    }

    private void takePhoto() {
        // The result comes back with FILE_CHOOSER_RESULT_CODE and is turned into Uris by
        // onActivityResultAboveL.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);

    }

    private Uri createImageUri() {
        // Inserts an empty image row and returns its content Uri, using external storage when it
        // is mounted and internal storage otherwise.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private File createImageFile() throws IOException {
        // The file is named only by the yyyyMMdd_HHmmss timestamp with no extension; null is
        // returned when the storage holding it isn't mounted.
        String imageTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if(!storageDirectory.exists()){
            storageDirectory.mkdir();
        }

        File tempFile = new File(storageDirectory,imageTimeStamp);

        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    /**
     * 打开系统相机
     */
    private void takeCamera() {
        // Always this activity, because cordova is set to getActivity() in load().
        Activity activity = cordova.getActivity();

        String externalRootDirPath = Environment.getExternalStorageDirectory()+ File.separator+ Environment.DIRECTORY_PICTURES
                + File.separator;
        String now = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";

        // The hh pattern gives a 12-hour clock, so shots taken twelve hours apart can get the same
        // name.
        imageUri = Uri.fromFile(new File( externalRootDirPath + now));

        final String fileName = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator :
                        Environment.getDataDirectory().getAbsolutePath() + "/data" + File.separator + Environment.DIRECTORY_PICTURES + File.separator;

        //Environment.getExternalStorageState() 获取SDCard的状态
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(fileName);

            if (!file.exists()) {
                file.mkdirs();
            }
            //通过当前系统时间定义图片名称
            String filename = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA)) + ".jpg";

            //创建 File 对象传递文件路径
            File out = new File(file, filename);
            // A file left over from a shot in the same second is removed, so the camera writes a
            // fresh image.
            if (out.exists()) {
                out.delete();//文件存在就删除文件
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below API 24 this is a file Uri; from 24 on it is a FileProvider content Uri that
            // the camera app can be granted access to.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, out));
            startActivityForResult(intent, FILE_CAMERA_RESULT_CODE);
        } else {
            // Nothing is started when external storage isn't mounted.
            Log.e(TAG, "sdcard not exists");
        }
    }


    private String cameraFielPath;


    public static Uri getUriForFile(Context context, File file) {
        // Both arguments are required. From API 24 the authority is the package name plus
        // ".fileprovider", which must match a provider declared in the manifest, and FileProvider
        // throws IllegalArgumentException for files outside its configured paths.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
        }
        else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private void recordVideo() {
        // Quality 1 asks for high quality, and the duration limit caps the clip at 60 seconds.
        Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        startActivityForResult(i, RECORD_VIDEO_RESULT_CODE);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        Logger.i("WebViewActivity onKeyUp:" + keyCode + ";actionUp:" + event.getAction());
        // Only the release of the back key closes the page and consumes the event; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            //明确在BACK键执行之后 再关闭这个页面

            finish();

            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void setActivityResultCallback(XWebPlugin plugin) {
        // The plugin keeps receiving every later onActivityResult call until another plugin
        // replaces it.
        this.activityResultCallback = plugin;
    }

    /**
     * 在调用插件的时候使用
     *
     */

    @Override
    public void startActivityForResult(XWebPlugin command, Intent intent, int requestCode) {
        // The plugin is registered before the launch so the result is routed to it in
        // onActivityResult.
        this.activityResultCallback = command;
        this.startActivityForResult(intent, requestCode);
    }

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
    public AudioRecordController getAudioRecordController() {
        // Created on first use and attached to the root view and the WebView; later calls return
        // the same instance.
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

    @Override
    public AppSessionManager getAppSessionManager() {
        return appSessionManager;
    }

    @Override
    public LanguageSupport getLanguageSupport() {
        return languageSupport;
    }

    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    /**
     * 没有callbackId时直接关闭页面
     * 有callbackId时通过js把页面结果发送出去
     */
    @Override
    public void activityFinish() {
        // With a callback id the activity stays open. The injected script reads
        // window._nativePageResult, falling back to '{}', and posts it as a JSON string under
        // 'pageFinished' through window._jsPoster.
        if (callbackId == null) {
            finish();
        } else {
            // 获取页面传递的数据
            // 发送给指定的页面
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("");
            stringBuffer.append("(function(){var t='{}';");
            stringBuffer.append("if(window._nativePageResult){t=JSON.stringify(window._nativePageResult)};");
            stringBuffer.append("window._jsPoster.post('pageFinished',t);");
            stringBuffer.append("})();");

            WebViewUtil.runJavascript(webMainActivityBinding.tortarixWebView, stringBuffer.toString());
        }
    }

    @Override
    public WebDescription getCurrentWebDescription() {
        return this.webDescription;
    }

    @Override
    public Object onMessage(String key, Object data) {
        return null;
    }

    /**
     * 当页面完全加载成功之后，使用动画显示页面
     */
    @Override
    public void onWebViewFullLoaded(final TortarixWebView webView) {
        // One-time fade from 0.01 to 0.99 alpha over 1000 ms. At the end the alpha is set
        // explicitly, because a view animation does not keep its final state by itself.
        if (!webViewAnimated) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.01f,0.99f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    webView.setAlpha(0.99f);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    // Repeats onCreate's nav bar rule now that the page has a real title, this
                    // time reading the path field.
                    if (path.indexOf("http") >= 0 || path.indexOf("showNavBar=true") >= 0) {
                        getSupportActionBar().setTitle(webView.getTitle());
                        getSupportActionBar().show();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        webMainActivityBinding.container.setElevation(4 * webView.getContext().getResources().getDisplayMetrics().density);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            webView.startAnimation(alphaAnimation);

            webViewAnimated = true;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Replies with RESULT_WITH_CALLBACKID, putting the callback id under "callbackID" (not the
     * "callback_id" launch key) and the result JSON under "result", with "{}" when params is null.
     */
    @Override
    public void onWebViewPageFinished(TortarixWebView tortarixWebView, JSONObject params) {
        // the page's result goes back to the page that opened this one
        setResult(RESULT_WITH_CALLBACKID, new Intent().putExtra("callbackID", callbackId)
                .putExtra("result", params == null ? "{}" : params.toString()));
        finish();
    }

}
