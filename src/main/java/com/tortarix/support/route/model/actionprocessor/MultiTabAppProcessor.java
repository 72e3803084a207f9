package com.tortarix.support.route.model.actionprocessor;

import com.google.gson.JsonElement;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Opens a multi-tab app at its selected tab: args.tabs holds the web args of each tab (as a "web"
 * action takes them) and args.index (0 when absent) the tab to open, which goes through the web
 * route as WebProcessor does. Emits one Stop result.
 */
public class MultiTabAppProcessor implements BaseProcessor {
    @Override
    public Observable<ActionResult> execute(final ActionProcessor routeActionProcessor, final Action action) {
        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                JsonElement tabsElement = action.getArgs().get("tabs");
                JsonElement indexElement = action.getArgs().get("index");
                int index = (indexElement == null || indexElement.isJsonNull()) ? 0 : indexElement.getAsInt();
                if (tabsElement == null || !tabsElement.isJsonArray()) {
                    subscriber.onError(new Exception("MultiTabApp 在参数args中没有找到tabs"));
                    return;
                }
                routeActionProcessor.getActionContext().getWebActionProcessor().tryToStartWebApp(tabsElement.getAsJsonArray().get(index).getAsJsonObject());
                subscriber.onNext(new ActionResult());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }
}
