/*
 * Fetches the next Action from the server. It makes a blocking GET of mainHost + args.path on the
 * io scheduler, parses the body into an Action with Gson, and emits it as a Next result on the
 * main thread. Failures, including non-2xx status and unparseable bodies, go to onError. retry(3)
 * resubscribes up to three times, so one subscription can send up to four requests.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.google.gson.Gson;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetGetProcessor implements BaseProcessor {

    @Override
    public Observable<ActionResult> execute(final ActionProcessor routeActionProcessor, final Action action) {
        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                OkHttpClient client = routeActionProcessor.getActionContext().getHttpClient();
                String path = action.getArgs().get("path").getAsString();
                if (path == null) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new Exception("NetGet 在参数args中没有找到path"));
                    }
                }
                // Host and path are joined unchanged; for example, mainHost "H" and path "/api/x"
                // give "H/api/x".
                Request request = new Request.Builder()
                    .url(String.format("%s%s", routeActionProcessor.getActionContext().getTortarixConfig().getMainHost(), path))
                    .build();
                try {
                    Response response = client.newCall(request).execute();
                    // Any non-2xx status, such as 404 or 500, becomes an IOException, so the catch
                    // reports it and retry repeats the request.
                    if (!response.isSuccessful()) {
                        throw new IOException("" + response);
                    }
                    Gson gson = new Gson();

                    // string() reads the whole body into memory, and OkHttp allows it to be read
                    // only once.
                    String s = response.body().string();
                    Logger.i("Get: %s", s);
                    Action resultAction = gson.fromJson(s, Action.class);

                    // Gson returns null for an empty body, which is reported as
                    // NetGetResponseParseError; retry repeats this error too.
                    if (resultAction == null) {
                        subscriber.onError(new NetGetResponseParseError(String.format("ResponseText: %s", s)));
                    } else {
                        subscriber.onNext(new ActionResult(resultAction));
                    }
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    Logger.e(ex, "调用: %s 出错", path);
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).retry(3).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Inner, non-static class, so each instance is tied to a NetGetProcessor; it marks a response
     * that parsed to no Action.
     */
    public class NetGetResponseParseError extends Exception {

        public NetGetResponseParseError(String e) {
            super(e);
        }
    }
}
