/*
 * Drives a React Native root view on behalf of a hosting activity, which forwards its lifecycle,
 * key, back, intent, activity-result and permission callbacks to the matching methods here.
 * onCreate calls loadApp. loadApp starts the React application with launch options built from the
 * session, the hosts and the device metadata, then wraps the root view in a layout with a toolbar
 * and a navigation drawer. The ReactInstanceManager is fetched lazily, from RNCacheViewManager
 * first and otherwise from the host, and onDestroy hands it back to that cache and clears it.
 * While the drawer layout is active, onResume subscribes to upload-status and unread-count
 * streams, which retitle a drawer menu item and emit events to JavaScript.
 */
package com.tortarix.support.react.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.facebook.common.logging.FLog;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.activity.MainActivity;
import com.tortarix.app.buz.catalog.vm.CatalogMainUploadStatusViewModel;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.app.buz.system.activity.SystemInfoActivity;
import com.tortarix.app.vm.SessionViewModel;
import com.tortarix.base.device.model.DeviceMeta;
import com.tortarix.base.jlocalstorage.model.JSessionLocalStorage;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.CatalogMenuHeaderBinding;
import com.tortarix.nebula.databinding.ReactMainActivityBinding;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.content.model.upload.command.UploadStatusResult;
import com.tortarix.support.react.RNCacheViewManager;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.NotificationRouteQueueService;
import com.tortarix.support.route.service.RouteQueueService;
import com.tortarix.support.xiaoneng.XiaonengService;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import org.chromium.base.Log;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Helper class for Activity-s hosting a React root view.
 */

public class TortarixReactActivityDelegate implements NavigationView.OnNavigationItemSelectedListener {

  private static final String REDBOX_PERMISSION_MESSAGE =
      "Overlay permissions needs to be granted in order for react native apps to run in dev mode";
  private static final String REDBOX_PERMISSION_GRANTED_MESSAGE =
      "Overlay permissions have been granted.";
  /**
   * Event names emitted through RCTDeviceEventEmitter; JavaScript listeners must subscribe with
   * these exact strings to receive the payloads.
   */
  private static final String UMS_PAY_FINISH_EVENT = "usmpayFinish";
  private static final String UN_READ_MESSAGE_COUNT_EVENT = "UnReadMsgCountEvent";
  /**
   * Request code for the overlay settings screen; onActivityResult compares against it to resume a
   * load that onCreate held back.
   */
  private final int REQUEST_OVERLAY_PERMISSION_CODE = 1111;

  /**
   * Only one of mActivity and mFragmentActivity is set, depending on the constructor used;
   * getContext returns whichever is non-null.
   */
  private final @Nullable
  Activity mActivity;
  private final @Nullable
  String mMainComponentName;
  private final @Nullable
  FragmentActivity mFragmentActivity;

  /**
   * Created at the end of onCreate even when loading is deferred; onKeyUp asserts it is non-null,
   * so key handling needs onCreate to have run.
   */
  private @Nullable
  DoubleTapReloadRecognizer mDoubleTapReloadRecognizer;

  /**
   * Listener from the most recent requestPermissions call; a newer request replaces it, and it is
   * cleared only when it reports that it handled a result.
   */
  private @Nullable
  PermissionListener mPermissionListener;
  /**
   * Pending permission result built by onRequestPermissionsResult; onResume runs it once and then
   * clears it.
   */
  private @Nullable
  Callback mPermissionsCallback;
  /**
   * Memoized by getReactInstanceManager and reset to null in onDestroy, so the next lookup fetches
   * a manager again.
   */
  ReactInstanceManager instanceManager;
  private @Nullable
  ReactRootView mReactRootView;
  AppSession appSession;
  String contextString;
  DeviceMeta deviceMeta;
  String jsonParams;

  /**
   * Gate for drawer-dependent behaviour: onResume subscriptions and navigation selection act only
   * when this equals "true", ignoring case. It stays null until loadApp assigns it.
   */
  private String mainboard;

  private ReactMainActivityBinding reactMainActivityBinding;
  private SessionViewModel sessionViewModel;
  private NotificationManager notificationManager;
  private JSessionLocalStorage jSessionLocalStorage;
  private RouteQueueService routeQueueService;
  private NotificationRouteQueueService notificationRouteQueueService;
  /**
   * Captured in onCreateOptionsMenu from the menu the activity inflated.
   */
  MenuItem mailboxMenu;
  /**
   * Set by setupNavigationView and retitled by the upload-status subscription in onResume.
   */
  MenuItem uploadStatusMenuItem;

  private CatalogMainUploadStatusViewModel catalogMainUploadStatusViewModel;

  /**
   * Lightweight form: only the activity and component name are stored, so the session, view
   * models, services, params and device fields all stay null.
   */
  public TortarixReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
    mFragmentActivity = null;
  }

  /**
   * Full form used with the drawer layout; it stores the collaborators that loadApp, onResume,
   * navigation selection and logout rely on.
   */
  public TortarixReactActivityDelegate(
      FragmentActivity fragmentActivity,
      @Nullable String mainComponentName,
      AppSession appSession,
      SessionViewModel sessionViewModel,
      CatalogMainUploadStatusViewModel catalogMainUploadStatusViewModel,
      NotificationManager notificationManager,
      JSessionLocalStorage jSessionLocalStorage,
      RouteQueueService routeQueueService,
      NotificationRouteQueueService notificationRouteQueueService,
      String contextString,
      String jsonParams,
      DeviceMeta deviceMeta) {
    mFragmentActivity = fragmentActivity;
    mMainComponentName = mainComponentName;
    mActivity = null;
    this.appSession = appSession;
    this.sessionViewModel = sessionViewModel;
    this.notificationManager = notificationManager;
    this.jSessionLocalStorage = jSessionLocalStorage;
    this.routeQueueService = routeQueueService;
    this.notificationRouteQueueService = notificationRouteQueueService;
    this.catalogMainUploadStatusViewModel = catalogMainUploadStatusViewModel;
    this.contextString = contextString;
    this.jsonParams = jsonParams;
    this.deviceMeta = deviceMeta;
  }

  /**
   * Builds the initial props for the React application. The session memo and device metadata are
   * serialized to JSON with Gson, two host URLs are resolved through Hosts, and the context and
   * params strings pass through as they are. A new Bundle is returned on each call.
   */
  public @Nullable
  Bundle getLaunchOptions() {
    Bundle bundle = new Bundle();
    Gson gson = new Gson();
    bundle.putString("string_context", contextString);
    bundle.putString("_sharedMemo", gson.toJson(appSession.getMemo()));
    bundle.putString("content_host", Hosts.url("https://content.example"));
    bundle.putString("main_host", Hosts.url("https://main.example"));
    bundle.putString("json_params", jsonParams);
    bundle.putString("app_info", gson.toJson(deviceMeta));
    return bundle;
  }

  public ReactRootView createRootView() {
    return new ReactRootView(getContext());
  }

  public ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) getPlainActivity()).getReactNativeHost();
  }

  /**
   * Prefers a cached manager from RNCacheViewManager for this context and falls back to the host's
   * own manager; the result is kept until onDestroy clears it.
   */
  public ReactInstanceManager getReactInstanceManager() {
    if (instanceManager == null) {
      instanceManager = RNCacheViewManager.getReactInstanceManager(getContext());
      if (instanceManager == null) {
        instanceManager = getReactNativeHost().getReactInstanceManager();
      }
    }

    return instanceManager;
  }

  /**
   * With developer support on from Marshmallow upward, the app is held back until overlay
   * permission is granted. onActivityResult loads it afterwards. TortarixReactNativeHost always
   * returns false, so under that host this branch never runs.
   */
  public void onCreate(Bundle savedInstanceState) {
    // Set when the settings screen is launched; it stops loadApp here, and onActivityResult loads
    // once the permission is seen as granted.
    boolean needsOverlayPermission = false;
    if (getReactNativeHost().getUseDeveloperSupport() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Get permission to show redbox in dev builds.
      if (!Settings.canDrawOverlays(getContext())) {
        needsOverlayPermission = true;
        Intent serviceIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
        FLog.w("ReactNative", REDBOX_PERMISSION_MESSAGE);
        Toast.makeText(getContext(), REDBOX_PERMISSION_MESSAGE, Toast.LENGTH_LONG).show();
        ((Activity) getContext()).startActivityForResult(serviceIntent, REQUEST_OVERLAY_PERMISSION_CODE);
      }
    }

    // With a null component name nothing is loaded here.
    if (mMainComponentName != null && !needsOverlayPermission) {
      loadApp(mMainComponentName);
    }

    mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
  }

  /**
   * Only one load per root view: a second call throws until onDestroy nulls mReactRootView.
   */
  public void loadApp(String appKey) {
    if (mReactRootView != null) {
      throw new IllegalStateException("Cannot loadApp while app is already running.");
    }
    mReactRootView = createRootView();

    Logger.i("TortarixReact reactinstanceMannager create " + getReactInstanceManager());

    mReactRootView.startReactApplication(
        getReactInstanceManager(),
        appKey,
        getLaunchOptions());
    try {
      // Invalid JSON params fall back to the plain root view
      JSONObject paramsJson = new JSONObject(jsonParams);
      // Assigned only after the JSON parse succeeds, so a parse failure leaves mainboard null and
      // the drawer-dependent behaviour in onResume and onNavigationItemSelected stays off.
      mainboard = "true";
      if ("true".equalsIgnoreCase(mainboard)) {
        // Replaces the activity content with the drawer layout and places the running React root
        // view inside its content container.
        reactMainActivityBinding = DataBindingUtil.setContentView(getPlainActivity(), R.layout.react_main_activity);
        reactMainActivityBinding.llReactContent.addView(mReactRootView);
        getPlainActivity().setSupportActionBar(reactMainActivityBinding.toolbar);
        // The title comes from the session's full name, and the cast assumes that field holds a
        // CharSequence. The action bar is hidden at once, so the title shows only if the bar is
        // shown again.
        CharSequence appName = (CharSequence) sessionViewModel.getUserFullName().get();
        getPlainActivity().getSupportActionBar().setTitle(appName);
        getPlainActivity().getSupportActionBar().hide();
        // Must follow setContentView and setSupportActionBar, because the drawer toggle is built
        // on the bound toolbar and drawer.
        setupNavigationView();
        // Stores isShow=false in the "config" preferences.
        saveUserInfo(getContext(), false);
      } else {
        getPlainActivity().setContentView(mReactRootView);
      }
    } catch (Exception ex) {
      getPlainActivity().setContentView(mReactRootView);
    }

  }

  /**
   * commit writes synchronously, so the flag is on disk before this returns; other keys in the
   * "config" file are kept, and a null isshow throws on unboxing.
   */
  public static void saveUserInfo(Context context, Boolean isshow) {
    SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("isShow", isshow);
    editor.commit();
  }


  public void onPause() {
    if (getReactInstanceManager() != null) {
      // Forwards the pause to React so it knows the host activity is in the background.
      getReactInstanceManager().onHostPause(getPlainActivity());
    }
  }

  /**
   * The list belongs to the caller, and each call made while the drawer is active appends two new
   * subscriptions to it. Pending permission results are delivered here, after the activity has
   * resumed.
   */
  public void onResume(List<Subscription> attachSubscriptions) {
    final AppCompatActivity that = getPlainActivity();
    if (getReactInstanceManager() != null) {
      // Casts the activity to DefaultHardwareBackBtnHandler, so the host activity must implement
      // that interface.
      getReactInstanceManager().onHostResume(that, (DefaultHardwareBackBtnHandler) that);
    }

    // Delivers a permission result held back by onRequestPermissionsResult, then drops it so it
    // fires only once.
    if (mPermissionsCallback != null) {
      mPermissionsCallback.invoke();
      mPermissionsCallback = null;
    }

    if (mainboard != null && "true".equalsIgnoreCase(mainboard)) {
      // onBackpressureDrop discards status events the subscriber cannot keep up with; updates are
      // applied on the main thread because they touch a menu item.
      attachSubscriptions.add(
          catalogMainUploadStatusViewModel
              .getCurrentUploadStatus()
              .onBackpressureDrop()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  new Action1<UploadStatusResult>() {
                    @Override
                    public void call(UploadStatusResult s) {
                      String format = that
                          .getResources()
                          .getString(R.string.catalog_menu_upload_format);
                      String emptyText = that
                          .getResources()
                          .getString(R.string.catalog_menu_upload_empty);

                      // A positive count is substituted into the format, for example 3 yields the
                      // format string filled with 3; a count of 0 or less shows the empty-state
                      // text.
                      String text = (s.getCount() > 0) ? String.format(Locale.CHINESE, format, s.getCount()) : emptyText;
                      // uploadStatusMenuItem exists here because loadApp runs setupNavigationView
                      // whenever mainboard is "true".
                      uploadStatusMenuItem.setTitle(text);

                    }
                  }));

      // Unread notification counts are relayed to JavaScript on the main thread through
      // updateMailboxBadge.
      attachSubscriptions.add(
          notificationManager
              .getUnreadCountNotify()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  new Action1<Integer>() {
                    @Override
                    public void call(Integer badgeCount) {
                      updateMailboxBadge(badgeCount);
                    }
                  }));
    }
  }


  /**
   * Sends {unReadMsgCount: n} as the unread-count event; nothing is sent before a React context
   * exists. A null badgeCount throws on unboxing in putInt.
   */
  protected void updateMailboxBadge(Integer badgeCount) {
    WritableMap params = Arguments.createMap();
    params.putInt("unReadMsgCount", badgeCount);
    if (getReactInstanceManager().getCurrentReactContext() != null)
      getReactInstanceManager().getCurrentReactContext()
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(UN_READ_MESSAGE_COUNT_EVENT, params);
  }

  /**
   * Relays a payment-finished payload to JavaScript unchanged; nothing is sent without a current
   * React context.
   */
  public void umsPayFinish(WritableMap params) {
    if (getReactInstanceManager().getCurrentReactContext() != null)
      getReactInstanceManager().getCurrentReactContext()
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(UMS_PAY_FINISH_EVENT, params);
  }

  /**
   * Unmounts the root view first, so loadApp may run again. Then the manager is told the host is
   * gone, handed back to RNCacheViewManager and cleared, so later calls fetch a manager anew.
   */
  public void onDestroy() {
    if (mReactRootView != null) {
      mReactRootView.unmountReactApplication();
      mReactRootView = null;
    }
    if (getReactInstanceManager() != null) {
      getReactInstanceManager().onHostDestroy(getPlainActivity());
      RNCacheViewManager.onDestory(instanceManager);
      Logger.i("TortarixReact reactinstanceMannager destroy " + instanceManager);
      instanceManager = null;
    }


  }

  /**
   * When a manager can be obtained, the result goes to React and the overlay branch is skipped;
   * the overlay check runs only when no manager is available.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (getReactInstanceManager() != null) {
      getReactInstanceManager().onActivityResult(getPlainActivity(), requestCode, resultCode, data);
    } else if (requestCode == REQUEST_OVERLAY_PERMISSION_CODE) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (Settings.canDrawOverlays(getContext())) {

          if (mMainComponentName != null) {
            // Performs the load that onCreate held back, now that overlay drawing is allowed.
            loadApp(mMainComponentName);
          }
          Toast.makeText(getContext(), REDBOX_PERMISSION_GRANTED_MESSAGE, Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  /**
   * Key handling applies only with developer support on. Volume down and menu open the dev menu,
   * back goes to React, and a double tap of R reloads the JS bundle. Returning true consumes the
   * key; false leaves it to the activity.
   */
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    Logger.i("TortarixReact reactinstanceMannager onKeyUp-1:" + keyCode + ";DevSupport:" + getReactNativeHost().getUseDeveloperSupport());
    Logger.i("TortarixReact reactinstanceMannager onKeyUp-2:" + getReactInstanceManager());
    if (getReactInstanceManager() != null && getReactNativeHost().getUseDeveloperSupport()) {
      Logger.i("TortarixReact reactinstanceMannager onKeyUp-3:" + getReactInstanceManager());
      if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        getReactInstanceManager().showDevOptionsDialog();
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_MENU) {
        getReactInstanceManager().showDevOptionsDialog();
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        getReactInstanceManager().onBackPressed();
        return true;
      }
      boolean didDoubleTapR = Assertions.assertNotNull(mDoubleTapReloadRecognizer)
          .didDoubleTapR(keyCode, getPlainActivity().getCurrentFocus());
      if (didDoubleTapR) {
        getReactInstanceManager().getDevSupportManager().handleReloadJS();
        return true;
      }
    }
    return false;
  }


  /**
   * Only logs; returning false leaves key-down handling to the activity.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Logger.i("TortarixReact reactinstanceMannager onKeyDown:" + keyCode + ";DevSupport:" + getReactNativeHost().getUseDeveloperSupport());
    return false;


  }

  /**
   * true means the press was handed to React; false lets the caller run its default back
   * behaviour.
   */
  public boolean onBackPressed() {
    Logger.i("TortarixReact reactinstanceMannager onBackPressed:", getContext());
    Logger.i("TortarixReact reactinstanceMannager onBackPressed:", getReactInstanceManager());
    if (getReactInstanceManager() != null) {
      getReactInstanceManager().onBackPressed();
      return true;
    }
    return false;
  }

  /**
   * Passes the intent to React when a manager exists; false tells the caller it was not consumed.
   */
  public boolean onNewIntent(Intent intent) {
    if (getReactInstanceManager() != null) {
      getReactInstanceManager().onNewIntent(intent);
      return true;
    }
    return false;
  }

  /**
   * The listener is stored before the request so the result can be routed back to it.
   * Activity.requestPermissions needs API 23 or higher.
   */
  public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    mPermissionListener = listener;
    getPlainActivity().requestPermissions(permissions, requestCode);
  }

  /**
   * The result is not delivered here: it is wrapped in a callback that onResume invokes, and the
   * listener is cleared only if it returns true.
   */
  public void onRequestPermissionsResult(
      final int requestCode,
      final String[] permissions,
      final int[] grantResults) {
    mPermissionsCallback = new Callback() {
      @Override
      public void invoke(Object... args) {
        if (mPermissionListener != null &&
            mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
          mPermissionListener = null;
        }
      }
    };
  }

  /**
   * mActivity wins when set; otherwise mFragmentActivity must be non-null or the assertion fails.
   */
  private Context getContext() {
    if (mActivity != null) {
      return mActivity;
    }
    return Assertions.assertNotNull(mFragmentActivity);
  }

  /**
   * The cast assumes the host is an AppCompatActivity; setSupportActionBar and the drawer setup
   * depend on that.
   */
  public AppCompatActivity getPlainActivity() {
    return ((AppCompatActivity) getContext());
  }

  public void onCreateOptionsMenu(Menu menu) {
    mailboxMenu = menu.findItem(R.id.action_notifications);
  }

  /**
   * Selections are ignored unless the drawer layout is active. Change password queues a Web route
   * to a fixed path, logout runs logout(), and system info opens SystemInfoActivity with request
   * code 1. Any selection past the gate closes the drawer and returns true.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    if (mainboard == null || ("true".equalsIgnoreCase(mainboard) == false)) {
      return false;
    }
    int id = item.getItemId();
    final AppCompatActivity that = getPlainActivity();
    if (id == R.id.change_password) {
      Action action = new Action();
      action.setAction("Web");
      JsonObject args = new JsonObject();
      args.addProperty("path", "/user_info/password.html");
      action.setArgs(args);
      routeQueueService.addAction(action);
    } else if (id == R.id.logout) {
      logout();
    } else if (id == R.id.system_info) {
      that.startActivityForResult(new Intent(that, SystemInfoActivity.class), 1);
    }

    reactMainActivityBinding.drawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }

  /**
   * The messaging logout runs first; flatMap starts the session logout on the io scheduler for
   * each value it emits, and the result is handled on the main thread. On true, notification
   * state, the Xiaoneng flag and local storage are reset, RESTART_APP is set as the result, and
   * the activity finishes before MainActivity starts. On false, a snackbar that can be dismissed
   * is shown.
   */
  public void logout() {
    Log.i("TortarixReactActivityDelegate", "onLogout");
    final AppCompatActivity that = getPlainActivity();
    notificationManager
        .imLogout()
        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(Boolean aBoolean) {
            return sessionViewModel
                .logout()
                .subscribeOn(Schedulers.io());
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Action1<Boolean>() {
              @Override
              public void call(Boolean aBoolean) {
                if (aBoolean) {
                  that.setResult(BaseActivity.RESTART_APP);
                  notificationManager.logout();
                  XiaonengService.setIsOpen(false);
                  jSessionLocalStorage.clear();
                  that.finish();
                  Intent intent = new Intent(that, MainActivity.class);
                  // CLEAR_TOP with NEW_TASK brings MainActivity to the top of its task and closes
                  // any activities above an existing instance of it.
                  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                  that.startActivity(intent);
                } else {
                  Snackbar logoutSnackbar = Snackbar
                      .make(reactMainActivityBinding.coordinatorContainer, "登出失败, 请稍后再试", 5000);
                  logoutSnackbar.setAction("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      logoutSnackbar.dismiss();
                    }
                  }).show();
                }
              }
            });
  }


  /**
   * Wires the drawer: a toggle on the bound toolbar, a header bound to the session view model and
   * showing the app icon, and this delegate as item listener. It also captures the upload-status
   * item that onResume retitles.
   */
  protected void setupNavigationView() {
    final AppCompatActivity that = getPlainActivity();
    DrawerLayout drawerLayout = reactMainActivityBinding.drawerLayout;
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        that,
        drawerLayout,
        reactMainActivityBinding.toolbar,
        R.string.navigation_drawer_open,
        R.string.navigation_drawer_close);

    drawerLayout.addDrawerListener(toggle);
    // Aligns the toggle icon with the drawer's current open or closed state.
    toggle.syncState();
    NavigationView navigationView = reactMainActivityBinding.navView;
    CatalogMenuHeaderBinding catalogMenuHeaderBinding = CatalogMenuHeaderBinding.inflate(
        LayoutInflater.from(navigationView.getContext()));
    catalogMenuHeaderBinding.setSession(sessionViewModel);
    catalogMenuHeaderBinding.imageView.setImageBitmap(
        BitmapFactory.decodeResource(that.getResources(),
            TortarixApp.getApp().getApplicationInfo().icon));
    navigationView.addHeaderView(catalogMenuHeaderBinding.getRoot());
    // Applies the session bindings to the header at once rather than on the next frame.
    catalogMenuHeaderBinding.executePendingBindings();
    navigationView.setNavigationItemSelectedListener(this);

    uploadStatusMenuItem = navigationView.getMenu().findItem(R.id.upload_status);
  }


  /**
   * Opens the start drawer when it is closed and closes it when open; it needs the binding that
   * loadApp creates, so it applies only after the drawer layout is inflated.
   */
  public void toggle() {
    final DrawerLayout drawerLayout = reactMainActivityBinding.drawerLayout;
    if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.openDrawer(GravityCompat.START);
    } else {
      drawerLayout.closeDrawer(GravityCompat.START);
    }
  }
}
