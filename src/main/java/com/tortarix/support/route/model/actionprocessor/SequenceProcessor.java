package com.tortarix.support.route.model.actionprocessor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Runs each nested action in the "actions" list and merges their results.
 */
public class SequenceProcessor implements BaseProcessor {
	@Override
	public Observable<ActionResult> execute(final ActionProcessor actionProcessor, Action action) {
		JsonObject jsonObject = action.getArgs();

		Gson gson = new Gson();
		SequenceActionArgs args = gson.fromJson(jsonObject, SequenceActionArgs.class);

		List<Action> actions = args.actions;

		return Observable
			.from(actions)
			.flatMap(new Func1<Action, Observable<ActionResult>>() {
				@Override
				public Observable<ActionResult> call(Action action) {
					return actionProcessor.getActionResultObservable(action);
				}
			});
	}

	private class SequenceActionArgs {
		List<Action> actions;
	}
}
