/*
 * Logs each dispatched action and forwards it to the RouteQueueService given at construction.
 */
package com.tortarix.support.route.service;

import com.tortarix.support.route.model.Action;
import com.orhanobut.logger.Logger;

/**
 * 将Action分发到队列
 */
public class RouteService {

    RouteQueueService routeQueueService;

    public RouteService(RouteQueueService routeQueueService) {
        this.routeQueueService = routeQueueService;
    }

    public RouteQueueService getRouteQueueService() {
        return this.routeQueueService;
    }

    public void dispatchAction(Action action) {
        // toString is called on the args, so an action with null args throws before it is
        // enqueued.
        Logger.e("dispatchAction %s[%s]", action.getAction(), action.getArgs().toString());
        routeQueueService.addAction(action);
    }
}
