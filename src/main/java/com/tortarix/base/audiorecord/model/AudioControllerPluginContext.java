/*
 * Turns recorder outcomes into replies to one web-view plugin call held in callbackContext. A
 * finished recording is first turned into a Content through the web view's content manager, then
 * reported on the main thread with its content id and duration. A cancel hides the record view and
 * detaches the listener from the controller before replying. The done and error paths do neither.
 * A JSONException while building a reply is sent as the error "JSONError".
 */
package com.tortarix.base.audiorecord.model;

import com.tortarix.support.content.model.Content;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.XWebViewInterface;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 当处理插件请求时，tools执行完毕后的回调函数处理
 */

public class AudioControllerPluginContext implements AudioControllerListener {

    AudioRecordController audioRecordController;

    XWebViewInterface webViewInterface;

    CallbackContext callbackContext;

    public AudioControllerPluginContext(
            XWebViewInterface webViewInterface,
            AudioRecordController audioRecordController,
            CallbackContext callbackContext)
    {
        this.webViewInterface = webViewInterface;
        this.audioRecordController= audioRecordController;
        this.callbackContext =callbackContext;
    }

    @Override
    public void onRecordCancel() {
        audioRecordController.hideRecordView();
        audioRecordController.clearListener();

        JSONObject callbackData = new JSONObject();
        try {
            callbackData.put("status","cancel");
            // A cancel is answered as a success whose status is "cancel", not as an error.
            callbackContext.success(callbackData);
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("JSONError");
        }
    }

    @Override
    public void onRecordDone(String fullPath,final float duration) {
        webViewInterface
                .getContentManager()
                .getContentCreateService()
                .createByFilePath(fullPath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Content>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure to create the content yields this fixed message; the
                        // Throwable is not passed on.
                        callbackContext.error("Content Create Failed");
                    }

                    @Override
                    public void onNext(Content content) {
                        // For example, content with urid "a1" and duration 3.5 gives
                        // {"status":"done","audio":{"content_id":"a1","duration":3.5}}.
                        JSONObject callbackData = new JSONObject();
                        try {
                            callbackData.put("status", "done");
                            JSONObject contentJSONObject = new JSONObject();
                            contentJSONObject.put("content_id", content.getUrid());
                            contentJSONObject.put("duration", duration);

                            callbackData.put("audio", contentJSONObject);

                            callbackContext.success(callbackData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callbackContext.error("JSONError");
                        }
                    }
            });
    }

    @Override
    public void onRecordError(String msg) {
        JSONObject callbackData = new JSONObject();
        try {
            callbackData.put("msg", msg);
            // The plugin call fails with the recorder's message text as it is.
            callbackContext.error(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("JSONError");
        }
    }
}
