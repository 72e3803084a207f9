/*
 * Binds the generic database saver to Content entities and the ContentDao stream.
 */
package com.tortarix.support.content.model;

import rx.Observable;
import rx.Scheduler;

public class ContentSaver extends DatabaseSaver<Content, ContentDao> {
    public ContentSaver(Scheduler sqlScheduler, Observable<ContentDao> dao) {
        super(sqlScheduler, dao);
    }
}
