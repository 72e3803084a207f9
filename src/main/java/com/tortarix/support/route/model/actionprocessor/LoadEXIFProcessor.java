package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;

/**
 * Returns null, so any caller that subscribes to the result gets a NullPointerException.
 */
public class LoadEXIFProcessor implements BaseProcessor {
    @Override
    public Observable<ActionResult> execute(ActionProcessor routeActionProcessor, Action action) {
        return null;
    }
}
