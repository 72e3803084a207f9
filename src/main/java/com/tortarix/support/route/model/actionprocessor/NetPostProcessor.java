/*
 * Request, parsing and logging follow the same path as NetGetProcessor, with two differences: the
 * path is checked before any request is built, and the request carries the JSON text of args.body.
 * Each failure, from a missing path to a non-2xx status or a body that parses to no Action,
 * reaches the subscriber as one onError.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Blocking POST of args.body (JSON, {} when absent) to mainHost + args.path on the io scheduler.
 * The response body is parsed as the next Action and emitted as a Next result on the main thread.
 * Unlike NetGet it is not retried, since a POST may change data on the server.
 */
public class NetPostProcessor implements BaseProcessor {
    /**
     * Content-Type for every POST; the JSON text is encoded as UTF-8.
     */
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Observable<ActionResult> execute(final ActionProcessor routeActionProcessor, final Action action) {
        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                OkHttpClient client = routeActionProcessor.getActionContext().getHttpClient();
                JsonElement pathElement = action.getArgs().get("path");
                // A missing or JSON null path stops here, before any request is built.
                if (pathElement == null || pathElement.isJsonNull()) {
                    subscriber.onError(new Exception("NetPost 在参数args中没有找到path"));
                    return;
                }
                String path = pathElement.getAsString();
                JsonElement body = action.getArgs().get("body");
                // toString keeps an object as JSON, so {"a":1} is sent as {"a":1}. A string
                // primitive is sent quoted, so "x" goes out with its quotes.
                String bodyText = (body == null || body.isJsonNull()) ? "{}" : body.toString();
                // mainHost and path are joined with no separator; for example, "H" and "/orders"
                // give "H/orders".
                Request request = new Request.Builder()
                    .url(String.format("%s%s", routeActionProcessor.getActionContext().getTortarixConfig().getMainHost(), path))
                    .post(RequestBody.create(JSON, bodyText))
                    .build();
                try {
                    Response response = client.newCall(request).execute();
                    // Non-2xx statuses become an IOException, so the catch below logs them with
                    // the path and reports them.
                    if (!response.isSuccessful()) {
                        throw new IOException("" + response);
                    }
                    String s = response.body().string();
                    Logger.i("Post: %s", s);
                    Action resultAction = new Gson().fromJson(s, Action.class);
                    // Gson returns null for an empty body. That case is reported as an error that
                    // contains the raw text, not as an empty Next result.
                    if (resultAction == null) {
                        subscriber.onError(new Exception(String.format("NetPost 无法解析返回: %s", s)));
                        return;
                    }
                    subscriber.onNext(new ActionResult(resultAction));
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    Logger.e(ex, "调用: %s 出错", path);
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
