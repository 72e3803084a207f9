/*
 * Handler for "nop": it ignores the action and its args, emits one Stop result with no body, and
 * completes. No scheduler is set, so this happens on the subscribing thread.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;

public class NopActionProcessor implements BaseProcessor {

    @Override
    public Observable<ActionResult> execute(final ActionProcessor routeActionProcessor, final Action action) {
        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                subscriber.onNext(new ActionResult());
                subscriber.onCompleted();
            }
        });
    }
}
