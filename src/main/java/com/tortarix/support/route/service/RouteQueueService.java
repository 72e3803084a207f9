/*
 * Holds actions in a BehaviorSubject, which hands each new subscriber the most recent action and
 * then every later one.
 */
package com.tortarix.support.route.service;

import com.tortarix.support.route.model.Action;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 实现了一个Action的队列
 */
public class RouteQueueService {

    BehaviorSubject<Action> queue = BehaviorSubject.create();

    public void addAction(Action action) {
        // The emission is scheduled on the Android main thread, so queue.onNext runs there and not
        // on the caller's stack.
        Observable.just(action).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Action>() {
            @Override
            public void call(Action action) {
                queue.onNext(action);
            }
        });
    }

    /**
     * 返回一个行为Queue
     * @return Subject的Queue
     */
    public BehaviorSubject<Action> getQueue() {
        return queue;
    }
}
