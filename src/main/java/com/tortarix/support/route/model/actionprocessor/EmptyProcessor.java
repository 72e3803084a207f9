/*
 * Emits one Stop result with no body and completes, on the subscribing thread, for any action it
 * is given. It is not one of the handlers in ActionProcessor's table.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;

public class EmptyProcessor implements BaseProcessor {

    @Override
    public Observable<ActionResult> execute(ActionProcessor routeActionProcessor, Action action) {
        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                subscriber.onNext(new ActionResult());
                subscriber.onCompleted();
            }
        });
    }
}
