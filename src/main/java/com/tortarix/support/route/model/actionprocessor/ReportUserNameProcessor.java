package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;

/**
 * This processor returns null rather than an Observable.
 */
public class ReportUserNameProcessor implements BaseProcessor {

	@Override
	public Observable<ActionResult> execute(ActionProcessor actionProcessor, Action action) {
		return null;
	}
}
