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
 * Runs the nested actions of the "actions" list one after another, each once the one before it
 * has completed, and passes on their results in that order.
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
			.concatMap(new Func1<Action, Observable<ActionResult>>() {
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
