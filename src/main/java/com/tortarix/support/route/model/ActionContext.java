/*
 * Immutable holder of the host activity and the services that route processors need.
 * ActionProcessor keeps one instance, and each processor reaches it through getActionContext().
 * All seven references are set once in the constructor and are only read through getters
 * afterwards.
 */
package com.tortarix.support.route.model;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.route.service.WebActionProcessor;
import com.tortarix.support.third.model.WXShareService;

import okhttp3.OkHttpClient;

public class ActionContext {
    /**
     * BundleProcessor, DrawerLayoutProcessor, InstallAppProcessor, NaiveBarProcessor and
     * RecordConfigProcessor call into this activity, so every processor acts on whichever activity
     * built this context.
     */
    private final BaseActivity activity;
    /**
     * Supplies getMainHost(), which NetGetProcessor and NetPostProcessor put in front of args.path
     * to form the request URL.
     */
    private final TortarixConfig tortarixConfig;
    /**
     * The net processors call execute() on this client synchronously, from the io scheduler.
     */
    private final OkHttpClient httpClient;
    /**
     * MultiTabAppProcessor opens its selected tab through tryToStartWebApp on this processor.
     */
    private final WebActionProcessor webActionProcessor;
    private final AppSessionManager appSessionManager;
    private final WXShareService wxShareService;
    private final NotificationManager notificationManager;

    /**
     * No argument is null-checked here; a null dependency only shows up when a processor that uses
     * it runs.
     */
    public ActionContext(BaseActivity activity, TortarixConfig tortarixConfig, OkHttpClient httpClient, WebActionProcessor webActionProcessor, AppSessionManager appSessionManager, WXShareService wxShareService, NotificationManager notificationManager) {
        this.activity = activity;
        this.tortarixConfig = tortarixConfig;
        this.httpClient = httpClient;
        this.webActionProcessor = webActionProcessor;
        this.appSessionManager = appSessionManager;
        this.wxShareService = wxShareService;
        this.notificationManager = notificationManager;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public TortarixConfig getTortarixConfig() {
        return tortarixConfig;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public WebActionProcessor getWebActionProcessor() {
        return webActionProcessor;
    }

    public AppSessionManager getAppSessionManager() {
        return appSessionManager;
    }

    public WXShareService getWxShareService() {
        return wxShareService;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

}
