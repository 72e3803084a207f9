/*
 * Requires args.url. A missing url, or one that is JSON null, is reported through onError before
 * any activity is started, and no result is emitted in that case.
 */
package com.tortarix.support.route.model.actionprocessor;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Opens the install page or package of another app (args.url) with the system's viewer, on the
 * main thread, then emits one Stop result.
 */
public class InstallAppProcessor implements BaseProcessor {
    @Override
    public Observable<ActionResult> execute(final ActionProcessor routeActionProcessor, final Action action) {
        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                JsonElement url = action.getArgs().get("url");
                if (url == null || url.isJsonNull()) {
                    subscriber.onError(new Exception("InstallApp 在参数args中没有找到url"));
                    return;
                }
                // Uri.parse does not validate the string. If no installed app can handle the
                // resulting view intent, startActivity throws ActivityNotFoundException before a
                // result is emitted.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.getAsString()));
                routeActionProcessor.getActionContext().getActivity().startActivity(intent);
                subscriber.onNext(new ActionResult());
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
