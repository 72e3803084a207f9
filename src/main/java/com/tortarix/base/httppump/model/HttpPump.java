/*
 * Runs OkHttp requests and reports their outcome as HttpNotify events on one stream. A network
 * interceptor wraps every response body in ProgressDownloadBody, so download progress is pushed by
 * whichever thread reads the body, not by the call itself, while exec's success or failure comes
 * from OkHttp's callback thread. syncExec uses the same client, so reading its body also emits
 * progress onto the shared subject.
 */
package com.tortarix.base.httppump.model;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * All calls share one PublishSubject, so every subscriber sees events from every request and must
 * filter by getRequest(). It is serialized, since requests run and read their bodies on several
 * threads at once.
 */
public class HttpPump {

    private Subject<HttpNotify, HttpNotify> progressNotify = PublishSubject.<HttpNotify>create().toSerialized();
    private OkHttpClient okHttpClient;

    public HttpPump(OkHttpClient.Builder builder) {
        this.okHttpClient = builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The Request is taken before proceeding so each progress event names the request
                // this network call carried.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressDownloadBody(request, originalResponse.body(), progressNotify))
                        .build();
            }
        }).build();
    }

    /**
     * Enqueues the call and returns at once; the outcome arrives later as one HttpSuccess or
     * HttpFail on the shared stream.
     */
    public Observable<HttpNotify> exec(final Request request) {
        Logger.i("onResponse exec request: %d", request.hashCode());

        this.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                progressNotify.onNext(new HttpFail(request, call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.i("onResponse: %b, %s, %d", call.isExecuted(), call.toString(), request.hashCode());
                progressNotify.onNext(new HttpSuccess(request, call, response));
            }
        });

        // Returns the shared subject, not a per-request stream, subscribed on the caller's thread;
        // the call is already enqueued and a PublishSubject does not replay, so events emitted
        // before the caller subscribes are not delivered to it.
        return progressNotify.subscribeOn(Schedulers.immediate());
    }

    /**
     * Blocks the calling thread until the response headers arrive and throws instead of emitting
     * HttpFail.
     */
    public Response syncExec(Request request) throws IOException {
        return this.okHttpClient.newCall(request).execute();
    }

    public Subject<HttpNotify, HttpNotify> getProgressNotify() {
        return progressNotify;
    }
}
