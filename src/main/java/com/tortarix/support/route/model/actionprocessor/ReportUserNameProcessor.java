package com.tortarix.support.route.model.actionprocessor;

import com.google.gson.JsonElement;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;

/**
 * Records the user name that the server reports (args.user_name; requests ask for it with the
 * RECORD-USER-NAME header) in the app session, then emits one Stop result.
 */
public class ReportUserNameProcessor implements BaseProcessor {

	@Override
	public Observable<ActionResult> execute(final ActionProcessor actionProcessor, final Action action) {
		return Observable.create(new Observable.OnSubscribe<ActionResult>() {
			@Override
			public void call(Subscriber<? super ActionResult> subscriber) {
				JsonElement userName = action.getArgs().get("user_name");
				AppSession session = actionProcessor.getActionContext().getAppSessionManager().getAppSession();
				if (userName == null || userName.isJsonNull()) {
					subscriber.onError(new Exception("ReportUserName 在参数args中没有找到user_name"));
					return;
				}
				// Without a session there is nobody to record the name for.
				if (session != null) {
					session.setUserName(userName.getAsString());
				}
				subscriber.onNext(new ActionResult());
				subscriber.onCompleted();
			}
		});
	}
}
