/*
 * Web plugin that exposes the content manager to page script. It loads content metadata or the
 * base64 body, builds local URLs, creates content from base64 or a file path, prepares content and
 * reads download states. execute stores the callback and arguments in fields and then calls an
 * action method that takes no arguments, so each method reads them before any asynchronous work.
 * Most methods also copy the callback into a final local, so a later execute cannot redirect the
 * reply. Results go back as JSON, and failures go to callback.error.
 */
package com.tortarix.support.web.model.plugin;

import com.tortarix.support.content.model.Content;
import com.tortarix.support.content.model.ContentHelper;
import com.tortarix.support.content.model.ContentLoadResult;
import com.tortarix.support.content.model.ContentState;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.XWebPlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContentPlugin extends XWebPlugin {

    /**
     * Overwritten by every execute call, so this field always holds the latest request's callback.
     */
    CallbackContext callback;

    JSONArray args;

    /**
     * Unknown actions return false without replying, but callback and args are still overwritten
     * first.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {

        this.callback = callbackContext;
        this.args = args;

        if(action.equals("load")) {
            this.load();
            return true;
        } else if(action.equals("accessibleURL")) {
            this.accessibleURL();
            return true;
        } else if(action.equals("createByBase64File")) {
            this.createByBase64File();
            return true;
        } else if(action.equals("createByFile")) {
            this.createByFile();
            return true;
        } else if(action.equals("loadBase64")) {
            this.loadBase64();
            return true;
        } else if(action.equals("prepare")) {
            this.prepare();
            return true;
        } else if(action.equals("loadContentState")) {
            this.loadContentState();
            return true;
        }
        return false;
    }

    @PluginMethod
    public void loadBase64() {
        // Captured locally because the subscriber may fire after another execute call has replaced
        // the field.
        final CallbackContext callback = this.callback;

        try {
            String contentId = this.args.getString(0);

            cordova.getContentManager()
                    .queryContentByUrid(contentId)
                    .flatMap(new Func1<ContentLoadResult, Observable<ContentLoadResult>>() {
                        @Override
                        public Observable<ContentLoadResult> call(ContentLoadResult contentLoadResult) {
                            // A REMOTE_CONTENT_NOT_FOUND result becomes an error so the page
                            // learns of a missing id; every other result passes on.
                            if(contentLoadResult.getContentLoadStatus().equals(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_NOT_FOUND)) {
                                return Observable.error(new RuntimeException("查找异常"));
                            }
                            return Observable.just(contentLoadResult);
                        }
                    })
                    .filter(new Func1<ContentLoadResult, Boolean>() {
                @Override
                public Boolean call(ContentLoadResult contentLoadResult) {
                    // Results that are not accessible are skipped. If none becomes accessible, the
                    // stream completes and the callback gets no reply.
                    return contentLoadResult.isAccessible();
                }
            }).subscribeOn(Schedulers.io()).flatMap(new Func1<ContentLoadResult, Observable<JSONObject>>() {
                @Override
                public Observable<JSONObject> call(ContentLoadResult contentLoadResult) {
                    // Reads the whole file as base64; a null result becomes an IOException error.
                    String base64 = cordova.getContentManager().getContentStorageManager().getContentFileReference(contentLoadResult.getContent()).base64Content();
                    if(base64 != null) {
                        // The reply looks like {"fileName": original name, "base64": file body}.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("fileName", contentLoadResult.getContent().getOriginalFileName());
                            json.put("base64", base64);
                            return Observable.just(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    } else {
                        return Observable.error(new IOException("BASE异常"));
                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    callback.error(e.toString());
                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    callback.success(jsonObject);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a missing or non-string first argument ends up here; failures in the stream go
            // to onError.
            callback.error("参数异常");
        }
    }

    @PluginMethod
    public void load() {
        final CallbackContext callback = this.callback;
        try {
            String contentId = this.args.getString(0);
            // Takes the first result that has content. limit(1) ends the stream after it, so a
            // later result cannot produce a second reply.
            this.cordova.getContentManager().queryContentByUrid(contentId).filter(new Func1<ContentLoadResult, Boolean>() {
                @Override
                public Boolean call(ContentLoadResult contentLoadResult) {
                    return contentLoadResult.getContent() != null;
                }
            }).limit(1).subscribe(new Subscriber<ContentLoadResult>() {
                // Records whether onNext ran, so a stream that completes without a content result
                // is answered with an error instead of nothing.
                private boolean delivered;

                @Override
                public void onCompleted() {
                    if(!delivered) {
                        callback.error("查找异常");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    callback.error(e.toString());
                }

                @Override
                public void onNext(ContentLoadResult contentLoadResult) {
                    delivered = true;
                    callback.success(asJSON(contentLoadResult.getContent()));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error("JSON异常");
        }
    }

    /**
     * Synchronous: the URL is built from the id alone through ContentHelper. It reads the callback
     * field directly, and because it replies before returning, the field still holds this
     * request's callback.
     */
    @PluginMethod
    public void accessibleURL() {
        try {
            String contentId = this.args.getString(0);
            callback.success(ContentHelper.accessableURL(contentId));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error("JSON异常");
        }
    }

    @PluginMethod
    public void createByBase64File() {
        final CallbackContext callback = this.callback;
        try {
            String base64 = this.args.getString(0);
            String name = this.args.getString(1);
            this.cordova.getContentManager().getContentCreateService().createByBase64File(base64, name).subscribe(new Subscriber<Content>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    callback.error(e.toString());
                }

                @Override
                public void onNext(Content content) {
                    callback.success(asJSON(content));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error(e.toString());
        }
    }

    @PluginMethod
    public void createByFile() {
        final CallbackContext callback = this.callback;
        try {
            String file = this.args.getString(0);
            this.cordova.getContentManager().getContentCreateService().createByFilePath(file).subscribe(new Subscriber<Content>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    callback.error(e.toString());
                }

                @Override
                public void onNext(Content content) {
                    callback.success(asJSON(content));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error("JSON异常");
        }
    }

    @PluginMethod
    public void prepare() {
        try {
            String contentUrid = this.args.getString(0);
            this.cordova.getContentManager().prepare(contentUrid);
            callback.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error("JSON异常");
        }
    }

    @PluginMethod
    public void loadContentState() {
        final CallbackContext callback = this.callback;
        try {
            // The first argument must be an array of urids; it is copied in order into a List
            // sized to match.
            JSONArray uridArray = this.args.getJSONArray(0);
            List<String> uriList = new ArrayList<String>(uridArray.length());

            for(int i = 0; i < uridArray.length(); i++) {
                uriList.add(uridArray.getString(i));
            }
            this.cordova.getContentManager().loadContentStatus(uriList).map(new Func1<List<ContentState>, JSONObject>() {
                @Override
                public JSONObject call(List<ContentState> contentStates) {
                    // The result is keyed by urid, e.g. {"u1": {"percent": 40, "state": ...}}. A
                    // duplicate urid keeps the last state written, and a state whose put fails is
                    // left out.
                    JSONObject json = new JSONObject();
                    for(ContentState contentState: contentStates) {
                        JSONObject jsonState = new JSONObject();
                        try {
                            jsonState.put("percent", contentState.percent);
                            jsonState.put("state", contentState.state);
                            json.put(contentState.urid, jsonState);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return json;
                }
            }).subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    callback.error(e.toString());
                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    callback.success(jsonObject);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callback.error("JSON异常");
        }
    }

    /**
     * Converts a Content into the shape pages expect. When no original file name is stored, the
     * last path segment is used instead, so /data/c/report.pdf gives report.pdf. The name is
     * written under both originalFileName and original_filename. If a put throws, the method
     * returns null.
     */
    private JSONObject asJSON(Content content) {
        JSONObject json = new JSONObject();
        try {
            json.put("md5", content.getMd5());
            json.put("path", content.getPath());
            json.put("state", content.getStatus());
            json.put("urid", content.getUrid());
            String name = content.getOriginalFileName();
            if(name == null) {
                name = FilenameUtils.getName(content.getPath());
            }
            json.put("originalFileName", name);
            json.put("original_filename", name);
            json.put("localFileURL", ContentHelper.accessableURL(content.getUrid()));
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
