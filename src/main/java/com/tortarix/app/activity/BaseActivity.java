package com.tortarix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tortarix.app.TortarixApp;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.app.di.components.ActivityComponent;
import com.tortarix.app.di.components.DaggerActivityComponent;
import com.tortarix.app.di.modules.ActivityModule;
import com.tortarix.base.audiorecord.model.AudioMP3Recorder;
import com.tortarix.base.audiorecord.model.AudioRecordMediaPlayer;
import com.tortarix.base.audiorecord.model.RecordImageCollection;
import com.tortarix.base.device.model.DeviceMeta;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.base.jlocalstorage.model.JSessionLocalStorage;
import com.tortarix.base.location.model.LocationManager;
import com.tortarix.service.command.ActivityCommandClient;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.content.service.ContentImageService;
import com.tortarix.support.lang.model.LanguageSupport;
import com.tortarix.support.network.model.JWCookieManager;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;
import com.tortarix.support.offline.service.OfflineAppManager;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ParcelableAction;
import com.tortarix.support.route.service.NotificationRouteQueueService;
import com.tortarix.support.route.service.RouteActionProcessor;
import com.tortarix.support.route.service.RouteQueueService;
import com.tortarix.support.route.service.RouteService;
import com.tortarix.support.third.model.WXShareService;
import com.tortarix.support.xiaoneng.XiaonengService;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rx.Subscription;

/**
 * Base of every screen. It injects the app's services, hooks the route queue to the screen in
 * front so that queued actions run there, carries the session and cookies through saved state,
 * releases the screen's subscriptions on pause and passes results meant for the start screen down
 * the stack.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Result that takes every screen down to MainActivity, which runs the start again (after a
     * logout).
     */
    public static final int RESTART_APP = 0x1000;

    /**
     * Result that finishes every screen down to and including MainActivity (double back).
     */
    public static final int FINISH_WITH_EXIT = 0x1001;

    /**
     * Extra of a finishWithAction result: the action the screen below dispatches.
     */
    public static final String RESULT_ACTION = "result_action";

    @Inject
    protected Retrofit retrofit;
    @Inject
    protected OkHttpClient okHttpClient;
    @Inject
    protected TortarixConfig tortarixConfig;
    @Inject
    protected RouteService routeService;
    @Inject
    protected Bundle instanceState;
    @Inject
    protected NotificationRouteQueueService notificationRouteQueueService;
    @Inject
    protected RouteQueueService routeQueueService;
    @Inject
    protected AppSessionManager appSessionManager;
    @Inject
    protected RouteActionProcessor routeActionProcessor;
    @Inject
    protected ActivityCommandClient activityCommandClient;
    @Inject
    protected ContentManager contentManager;
    @Inject
    protected OfflineAppManager offlineAppManager;
    @Inject
    protected ContentImageService contentImageService;
    @Inject
    protected AudioRecordMediaPlayer audioRecordMediaPlayer;
    @Inject
    protected ActionProcessor actionProcessor;
    @Inject
    protected IWXAPI wxapi;
    @Inject
    protected WXShareService wxShareService;
    @Inject
    protected JLocalStorage jLocalStorage;
    @Inject
    protected LocationManager locationManager;
    @Inject
    protected DeviceMeta deviceMeta;
    @Inject
    protected LanguageSupport languageSupport;
    @Inject
    protected NotificationManager notificationManager;
    @Inject
    protected RecordImageCollection recordImageCollection;
    @Inject
    protected AudioMP3Recorder audioMP3Recorder;
    @Inject
    protected JWCookieManager jwCookieManager;
    @Inject
    protected JSessionLocalStorage jSessionLocalStorage;
    @Inject
    protected TortarixCodePush codePush;

    protected ActivityComponent activityComponent;

    /**
     * Subscriptions that live while the screen is in front; emptied (in place) on every pause.
     */
    protected final List<Subscription> subscriptionList = new ArrayList<>();

    protected XiaonengService xiaonengService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent = DaggerActivityComponent.builder()
                .appComponent(TortarixApp.getApp().getAppComponent())
                .activityModule(new ActivityModule(this, savedInstanceState != null ? savedInstanceState : new Bundle()))
                .build();
        activityComponent.inject(this);

        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            appSessionManager.recoverFromBundle(extras);
            jwCookieManager.recoverFromBundle(extras);
        }
        if (savedInstanceState != null) {
            appSessionManager.recoverFromBundle(savedInstanceState);
            jwCookieManager.recoverFromBundle(savedInstanceState);
        }
        MyActivityManager.getActivityManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyActivityManager.getActivityManager().setCurrentActivity(this);
        routeActionProcessor.hookToGlobalQueue();
        if (xiaonengService != null) {
            xiaonengService.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        routeActionProcessor.unhookFromGlobalQueue();
        for (Subscription subscription : subscriptionList) {
            subscription.unsubscribe();
        }
        subscriptionList.clear();
        if (xiaonengService != null) {
            xiaonengService.onPause(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        appSessionManager.saveToBundle(outState);
        jwCookieManager.saveToBundle(outState);
    }

    @Override
    protected void onDestroy() {
        MyActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * RESTART_APP and FINISH_WITH_EXIT go on down to the screen below; an action that a finished
     * screen handed back is dispatched from here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESTART_APP || resultCode == FINISH_WITH_EXIT) {
            setResult(resultCode);
            finish();
            return;
        }
        if (data != null && data.hasExtra(RESULT_ACTION)) {
            ParcelableAction action = data.getParcelableExtra(RESULT_ACTION);
            if (action != null) {
                routeQueueService.addAction(action);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void addSubscription(Subscription subscription) {
        subscriptionList.add(subscription);
    }

    /**
     * Finishes this screen and hands the action to the screen below, which dispatches it.
     */
    public void finishWithAction(ParcelableAction action) {
        Intent data = new Intent();
        data.putExtra(RESULT_ACTION, action);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Shows or hides the customer-service overlay on this screen and starts its listeners for it.
     */
    public void xiaonengSet() {
        xiaonengService = XiaonengService.getInstance();
        xiaonengService.exec(this, isSupportXN());
        xiaonengService.onResume(this);
    }

    /**
     * Whether the customer-service overlay may show on this screen.
     */
    public boolean isSupportXN() {
        return true;
    }

    /**
     * Called when the user switched shops; screens that show the shop override it.
     */
    public void shopSelected(String shopName) {
    }

    public View getSnackBarRootView() {
        return findViewById(android.R.id.content);
    }

    public AppSessionManager getAppSessionManager() {
        return appSessionManager;
    }

    public IWXAPI getIwxapi() {
        return wxapi;
    }
}
