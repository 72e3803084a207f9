/*
 * Host contract that web view clients and plugins depend on. It exposes the hosting Activity,
 * activity-result routing for plugins and a message channel. It also provides the shared services:
 * offline apps, session, location, actions, sharing, content, thread pool, local storage, language
 * and audio, plus the description of the page being opened.
 */
package com.tortarix.support.web.model;

import android.app.Activity;
import android.content.Intent;

import com.tortarix.base.audiorecord.model.AudioRecordController;
import com.tortarix.base.audiorecord.model.AudioRecordMediaPlayer;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.base.location.model.LocationManager;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.lang.model.LanguageSupport;
import com.tortarix.support.offline.service.OfflineAppManager;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.third.model.WXShareService;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.ExecutorService;

public interface XWebViewInterface {
    Activity getActivity();
    void startActivityForResult(XWebPlugin plugin, Intent intent, int requestCode);
    void setActivityResultCallback(XWebPlugin plugin);
    void activityFinish();

    Object onMessage(String id, Object data);

    OfflineAppManager getOfflineAppManager();

    AppSessionManager getAppSessionManager();

    LocationManager getLocationManager();

    ActionProcessor getActionProcessor();

    WXShareService getWXShareService();

    ContentManager getContentManager();

    ExecutorService getThreadPool();

    JLocalStorage getJLocalStorage();

    LanguageSupport getLanguageSupport();

    AudioRecordController getAudioRecordController();

    AudioRecordMediaPlayer getAudioRecrodMediaPlayer();

    /**
     * May return null; TortarixWebViewClient checks for null before recording timings.
     */
    WebDescription getCurrentWebDescription();

    IWXAPI getWXAPI();
}
