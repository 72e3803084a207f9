/*
 * Toggles the drawer of the host activity, which must be a TortarixReactActivity. The toggle runs
 * inside execute itself, on the calling thread and before anyone subscribes, so it happens even if
 * the returned Observable is never subscribed. The Observable itself only emits one Stop result
 * and completes.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.base.util.JSONConvert;
import com.tortarix.support.react.activity.TortarixReactActivity;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;

public class DrawerLayoutProcessor implements BaseProcessor {

    @Override
    public Observable<ActionResult> execute(ActionProcessor routeActionProcessor, Action action) {
        // The cast throws ClassCastException unless the host is a TortarixReactActivity.
        TortarixReactActivity activity = (TortarixReactActivity) routeActionProcessor.getActionContext().getActivity();
        JSONConvert.from(action.getArgs());

        activity.toggle();


        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                subscriber.onNext(new ActionResult());
                subscriber.onCompleted();
            }
        });

    }
}
