/*
 * Contract for route handlers: execute gets the dispatcher, for its ActionContext, and the Action,
 * and returns an Observable of results.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;

public interface BaseProcessor {
    Observable<ActionResult> execute(final ActionProcessor routeActionProcessor, final Action action);

}
