/*
 * Requires a boolean args.show and an activity that has a support action bar. If show is missing
 * or there is no action bar, the call throws before any result is emitted.
 */
package com.tortarix.support.route.model.actionprocessor;

import androidx.appcompat.app.ActionBar;

import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Shows or hides the support action bar on the main thread, using the boolean args.show, then
 * emits one Stop result.
 */
public class NaiveBarProcessor implements BaseProcessor {

    @Override
    public Observable<ActionResult> execute(final ActionProcessor routeActionProcessor, final Action action) {

        return Observable.create(new Observable.OnSubscribe<ActionResult>() {

            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                // A string value is parsed by Boolean.parseBoolean, so "true" shows the bar and
                // "yes" hides it.
                boolean show = action.getArgs().get("show").getAsBoolean();

                // Read inside call so that, with subscribeOn(main thread), the show or hide
                // touches the view hierarchy on the UI thread.
                ActionBar supportActionBar = routeActionProcessor.getActionContext().getActivity().getSupportActionBar();
                if (show) {
                    supportActionBar.show();
                } else {
                    supportActionBar.hide();
                }
                subscriber.onNext(new ActionResult());
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
