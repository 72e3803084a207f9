/*
 * Web plugin that lets page script open the audio recorder and play stored content as audio.
 * execute routes the action name to record, playContent or stopPlayContent. Playback looks up the
 * content, plays its local file and reports back to the page through DOM events under
 * MediaEventName, with a status of start, stop or error, not through the callback. The current
 * playback subscription is kept in a field so stopPlayContent and onDestroy can cancel it and stop
 * the player.
 */
package com.tortarix.support.web.model.plugin;

import com.tortarix.base.audiorecord.model.AudioControllerPluginContext;
import com.tortarix.base.audiorecord.model.AudioRecordController;
import com.tortarix.base.audiorecord.model.AudioRecordPlayStatus;
import com.tortarix.support.content.model.ContentLoadResult;
import com.tortarix.support.content.model.storage.ContentFileReference;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.XWebPlugin;
import com.tortarix.support.web.model.helper.WebViewEventHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class AudioRecordPlugin extends XWebPlugin {

    /**
     * Pages listen for this event name; every start, stop and error notice is sent under it with
     * the content id in detail.
     */
    public static final String MediaEventName = "com.tortarix.audio_player";

    /**
     * Unknown actions return false. A JSONException from a missing argument propagates to the
     * caller.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if(action.equals("record")) {
            this.record(args, callbackContext);
            return true;
        } else if(action.equals("playContent")) {
            this.playContent(args, callbackContext);
            return true;
        }  else if(action.equals("stopPlayContent")) {
            this.stopPlayContent(args, callbackContext);
            return true;
        }
        return false;
    }

    @PluginMethod
    public void record(JSONArray args, final CallbackContext callbackContext) throws JSONException {

        // Each record call installs a new listener on the shared controller, built around this
        // call's callback, so recording results reach that callback.
        final AudioRecordController controller = this.cordova.getAudioRecordController();
        AudioControllerPluginContext context = new AudioControllerPluginContext(cordova, controller, callbackContext);
        controller.setListener(context);

        // Showing the record view touches the UI, so it is posted to the main thread and record
        // returns before the view appears.
        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                controller.showRecordView();
            }
        });

    }

    /**
     * Holds only the most recent playback; a second playContent overwrites it without cancelling
     * the first.
     */
    private Subscription playSubscription;

    @PluginMethod
    public void playContent(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        final String contentId = args.getString(0);

        // Query results other than REMOTE_CONTENT_DOWNLOAD_SUCCESS are dropped. If no such result
        // arrives, the stream ends without any event reaching the page.
        this.playSubscription = this.cordova.getContentManager().queryContentByUrid(contentId).filter(new Func1<ContentLoadResult, Boolean>() {
            @Override
            public Boolean call(ContentLoadResult contentLoadResult) {
                return contentLoadResult.getContentLoadStatus().equals(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_DOWNLOAD_SUCCESS);
            }
        }).flatMap(new Func1<ContentLoadResult, Observable<AudioRecordPlayStatus>>() {
            @Override
            public Observable<AudioRecordPlayStatus> call(ContentLoadResult contentLoadResult) {
                // The start event goes out before the player starts. The content file's absolute
                // path is then handed to the player, whose status stream replaces the query
                // result.
                if(contentLoadResult.getContent() != null) {
                    dispatchStartEvent(contentLoadResult.getContent().getUrid());
                    ContentFileReference fileReference = cordova.getContentManager().getContentStorageManager().getContentFileReference(contentLoadResult.getContent());
                    return cordova.getAudioRecrodMediaPlayer().playContent(fileReference.file().getAbsolutePath());
                } else {
                    // A success result without content is turned into an error, which reaches
                    // onError and is sent to the page as an error event.
                    return Observable.error(new RuntimeException("Content下载失败"));
                }
            }
        }).subscribe(new Subscriber<AudioRecordPlayStatus>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure in lookup, file resolution or playback becomes one error event, with
                // the exception text as msg.
                dispatchErrorEvent(contentId, e.toString());
            }

            @Override
            public void onNext(AudioRecordPlayStatus audioRecordPlayStatus) {
                // Every status other than PLAY_DONE is reported as an error, so a stop event is
                // sent only on normal completion.
                if(audioRecordPlayStatus.getPlayStatus() == AudioRecordPlayStatus.PLAY_DONE) {
                    dispatchStopEvent(contentId);
                } else {
                    dispatchErrorEvent(contentId, "播放异常");
                }
            }
        });
    }

    /**
     * Cancels the pending lookup or playback chain and stops the player. The callback gets no
     * reply and no stop event is dispatched.
     */
    public void stopPlayContent(JSONArray args, final CallbackContext callbackContext) {
        if(this.playSubscription != null) {
            this.playSubscription.unsubscribe();
        }
        this.cordova.getAudioRecrodMediaPlayer().stopPlayContent();
    }

    /**
     * Sends the detail {"status":"start","content_id":id} through WebViewEventHelper. For id a1
     * the page sees content_id "a1".
     */
    public void dispatchStartEvent(String contentID) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "start");
            json.put("content_id", contentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebViewEventHelper.dispatchEventToWebView(MediaEventName, json, this.webView);
    }

    public void dispatchStopEvent(String contentID) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "stop");
            json.put("content_id", contentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebViewEventHelper.dispatchEventToWebView(MediaEventName, json, this.webView);
    }

    /**
     * Same shape as the start and stop events, plus a msg field holding the reason.
     */
    private void dispatchErrorEvent(String contentID, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "error");
            json.put("content_id", contentID);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebViewEventHelper.dispatchEventToWebView(MediaEventName, json, this.webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The checks let onDestroy follow an earlier stopPlayContent without a second unsubscribe;
        // the player is stopped either way.
        if(this.playSubscription != null && !this.playSubscription.isUnsubscribed()) {
            this.playSubscription.unsubscribe();
            this.playSubscription = null;
        }
        this.cordova.getAudioRecrodMediaPlayer().stopPlayContent();
    }
}
