/*
 * Reads the "token" and "csrf" strings from the action args and records both in the app session,
 * CSRF first. It then emits one empty result on the subscribing thread.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;

public class RecordTokenProcessor implements BaseProcessor {
	@Override
	public Observable<ActionResult> execute(final ActionProcessor actionProcessor, final Action action) {
		return Observable.create(
			new Observable.OnSubscribe<ActionResult>() {
				@Override
				public void call(Subscriber<? super ActionResult> subscriber) {

					// If either key is missing, get returns null and this throws before anything
					// is recorded.
					String token = action.getArgs().get("token").getAsString();
					// 参数里取出csrf并记录
					String csrf = action.getArgs().get("csrf").getAsString();

					actionProcessor.getActionContext().getAppSessionManager().recordCSRF(csrf);
					actionProcessor.getActionContext().getAppSessionManager().recordToken(token);

					subscriber.onNext(new ActionResult());
					subscriber.onCompleted();
				}
			});
	}
}
