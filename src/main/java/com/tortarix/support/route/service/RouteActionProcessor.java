/*
 * Consumes the shared action queue on the Android main thread and runs each action through an
 * ActionProcessor. hookToGlobalQueue subscribes to the queue held by the RouteService's
 * RouteQueueService. Each non-nop action first has a nop action dispatched behind it and is then
 * handed to processAction, whose results arrive on the computation scheduler. A result with status
 * Next feeds its own action straight back into processAction, so chains of actions run without
 * passing through the queue. unhookFromGlobalQueue ends the subscription.
 */
package com.tortarix.support.route.service;

import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;
import com.tortarix.support.route.model.NopAction;
import com.orhanobut.logger.Logger;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 监听RouteQueueService的提交
 * 依次处理Action请求
 */
public class RouteActionProcessor {

    private final RouteService routeService;
    private final NopAction nopAction;
    private final ActionProcessor actionProcessor;

    private Subscription subscription;

    public RouteActionProcessor(RouteService routeService, ActionProcessor actionProcessor) {
        this.routeService = routeService;
        this.nopAction = com.tortarix.support.route.model.NopAction.nopAction;
        this.actionProcessor = actionProcessor;
    }

    public void hookToGlobalQueue() {
        subscription = routeService.getRouteQueueService()
                .getQueue().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Action>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "hookToGlobalQueue报错");
                    }
                    @Override
                    public void onNext(Action s) {
                        Logger.e("Get Action: %s[%s]", s.getAction(), s.getArgs());
                        // Nop actions are skipped. Dispatching the nop makes it the subject's
                        // latest value once it is emitted, so a subscriber that hooks later
                        // receives the nop rather than a replay of this action.
                        if (!s.getAction().equals(NopAction.nopAction.getAction())) {
                            routeService.dispatchAction(NopAction.nopAction);
                            processAction(s);
                        }
                    }
                });
    }

    /**
     * Clearing the field makes repeat calls do nothing.
     */
    public void unhookFromGlobalQueue() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public RouteService getRouteService() {
        return this.routeService;
    }

    public NopAction getNopAction() {
        return this.nopAction;
    }

    // 根据Action的类型选择Action处理器, 并且异步处理结果
    public void processAction(final Action action) {
        // Actions the processor does not recognise are only logged at debug level, and no result
        // is produced.
        if (actionProcessor.containAction(action.getAction())) {
            actionProcessor.getActionResultObservable(action).
                    observeOn(Schedulers.computation()).subscribe(new Subscriber<ActionResult>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                    Logger.e(e, String.format("处理Action: %s[%s]发生异常", action.getAction(), action.getArgs().toString()));
                }
                @Override
                public void onNext(ActionResult actionResult) {
                    processActionResult(actionResult);
                }
            });
        } else {
            Logger.d("未知的Action: %s", action.getAction());
        }
    }

    /**
     * Only Next continues the chain: its action is processed at once on the current thread, which
     * can chain results recursively. Every other status ends the chain.
     */
    public void processActionResult(ActionResult actionResult) {
        switch (actionResult.getResultStatus()) {
            case Next:
                processAction(actionResult.getAction());
                break;
            default:
                break;
        }
    }
}
