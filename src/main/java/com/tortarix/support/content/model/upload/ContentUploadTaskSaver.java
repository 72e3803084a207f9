/*
 * Binds the generic DatabaseSaver to ContentUploadTask rows, passing on the scheduler and the DAO
 * observable it is given.
 */
package com.tortarix.support.content.model.upload;

import com.tortarix.support.content.model.DatabaseSaver;

import rx.Observable;
import rx.Scheduler;

/**
 * 数据保存器
 */
public class ContentUploadTaskSaver extends DatabaseSaver<ContentUploadTask, ContentUploadTaskDao> {
    public ContentUploadTaskSaver(Scheduler scheduler, Observable<ContentUploadTaskDao> dao) {
        super(scheduler, dao);
    }
}
