/*
 * Passes the args to the web action processor to start the web app, then emits one empty result.
 * Because of subscribeOn, the start call runs on a computation thread, and with no observeOn the
 * subscriber also receives the result there.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WebProcessor implements BaseProcessor {
	@Override
	public Observable<ActionResult> execute(final ActionProcessor actionProcessor, final Action action) {
		return Observable.create(new Observable.OnSubscribe<ActionResult>() {
			@Override
			public void call(Subscriber<? super ActionResult> subscriber) {
				actionProcessor.getActionContext().getWebActionProcessor().tryToStartWebApp(action.getArgs());
				subscriber.onNext(new ActionResult());
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.computation());
	}
}
