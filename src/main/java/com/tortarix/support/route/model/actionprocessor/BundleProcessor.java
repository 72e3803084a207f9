/*
 * Finishes the host activity with a nested action taken from args.action. Gson parses it into an
 * Action, which is passed on in parcelable form. The work runs on subscription, on the main
 * thread.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.google.gson.Gson;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BundleProcessor implements BaseProcessor {
    @Override
    public Observable<ActionResult> execute(final ActionProcessor routeActionProcessor, final Action action) {
        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                Gson gson = new Gson();
                // args.action is required and must be an object with action and args fields, for
                // example {"action":{"action":"web","args":{"path":"/p"}}}.
                Action subAction = gson.fromJson(action.getArgs().get("action"), Action.class);
                routeActionProcessor.getActionContext().getActivity().finishWithAction(subAction.toParcelableAction());
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
