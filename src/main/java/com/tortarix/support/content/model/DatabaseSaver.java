/*
 * Writes entities through the first DAO the given observable emits, running every write on the
 * supplied SQL scheduler. save returns a cold Observable that inserts or replaces only when
 * subscribed, while saveAsync subscribes itself and discards the outcome.
 */
package com.tortarix.support.content.model;

import org.greenrobot.greendao.AbstractDao;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;

public class DatabaseSaver<K, T extends AbstractDao<K, ?>> {

    private Scheduler sqlScheduler;

    private Observable<T> dao;

    public DatabaseSaver(Scheduler sqlScheduler, Observable<T> dao) {
        this.sqlScheduler = sqlScheduler;
        this.dao = dao;
    }

    /**
     * Nothing is written until the caller subscribes, and the write waits for the DAO. An insert
     * error reaches the subscriber's onError.
     */
    public Observable<K> save(final K data) {
        return dao
                .limit(1)
                .subscribeOn(sqlScheduler)
                .map(new Func1<T, K>() {
                    @Override
                    public K call(T realDao) {
                        realDao.insertOrReplace(data);
                        return data;
                    }
                });
    }

    /**
     * Writes immediately on the SQL scheduler; insert failures are ignored and are not
     * reported to the caller.
     */
    public void saveAsync(final K data) {
        dao
                .limit(1)
                .subscribeOn(sqlScheduler)
                .map(new Func1<T, K>() {
                    @Override
                    public K call(T readDao) {
                        readDao.insertOrReplace(data);
                        return data;
                    }
                })
                .subscribe(new Action1<K>() {
                    @Override
                    public void call(K content) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

}
