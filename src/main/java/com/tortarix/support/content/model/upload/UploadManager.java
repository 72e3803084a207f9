/*
 * Coordinates upload tasks: it opens the task database on a single-thread SQL scheduler, publishes
 * the DAO through a BehaviorSubject and feeds tasks to an UploadProcessorManager. At start it
 * requeues the stored tasks in pending or uploading state, and createByContent stores a new
 * pending task and enqueues it. A one-second timer pushes the processor's current upload count
 * into uploadStatusNotify, which getCurrentUplaodStatusResult maps to UploadStatusResult objects.
 * DAO consumers wait on the subject, so work subscribed before the database opens runs once it
 * does.
 */
package com.tortarix.support.content.model.upload;

import android.content.Context;

import com.tortarix.support.content.model.Content;
import com.tortarix.support.content.model.DaoMaster;
import com.tortarix.support.content.model.DaoSession;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.tortarix.support.content.model.upload.command.UploadStatusResult;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class UploadManager {
    /**
     * BehaviorSubject, so subscribers arriving later still get the DAO; it stays empty until
     * initializeDatabase emits on the SQL thread.
     */
    private BehaviorSubject<ContentUploadTaskDao> contentUploadTaskDao;
    private Context context;
    private Scheduler sqlScheduler;
    private ContentUploadTaskSaver saver;
    private ContentStorageManager contentStorageManager;
    private UploadProcessorManager uploadProcessorManager;
    private DaoSession daoSession;
    private DaoMaster.DevOpenHelper contentDbHelper;
    private DaoMaster daoMaster;

    private PublishSubject<Integer> uploadStatusNotify = PublishSubject.create();
    private Subscription uploadStatusScheduler;

    private UploadNotificationManager uploadNotificationManager;

    public UploadManager(Context context) {
        this.context = context;
        this.contentUploadTaskDao = BehaviorSubject.create();

        contentStorageManager = new ContentStorageManager(context);
        // A pool of one thread, so database work scheduled here runs one task at a time in
        // submission order on the SqlExecutor thread.
        sqlScheduler = Schedulers.from(Executors.newScheduledThreadPool(1, Util.threadFactory("SqlExecutor", false)));

        saver = new ContentUploadTaskSaver(sqlScheduler, contentUploadTaskDao);
        uploadProcessorManager = new UploadProcessorManager(saver, contentStorageManager);

        // Given the mapped status stream; uploadStatusNotify is a PublishSubject, so only counts
        // emitted after a subscription reach it.
        uploadNotificationManager = new UploadNotificationManager(this.context, getCurrentUplaodStatusResult());

        initializeDatabase();
        // Subscribes to the DAO subject at once; the query itself runs only when
        // initializeDatabase emits the DAO.
        startPendingAndUploadingTasks();

        // interval emits on RxJava's computation scheduler by default, so uploadStatusNotify is
        // fed from that thread; onBackpressureDrop discards ticks a slow consumer cannot take.
        uploadStatusScheduler = Observable
                .interval(1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        uploadStatusNotify.onNext(uploadProcessorManager.getCurrentUploadCount());
                    }
                });
    }

    private void startPendingAndUploadingTasks() {
        contentUploadTaskDao.subscribeOn(sqlScheduler)
            .map(new Func1<ContentUploadTaskDao, List<ContentUploadTask> >() {
                @Override
                public List<ContentUploadTask> call(ContentUploadTaskDao contentUploadTaskDao) {
                    // Status is stored as the enum ordinal, so the filter matches the ordinals of
                    // pending and uploading.
                    Integer [] pendingAndIngStatus = {
                            ContentUploadTask.ContentUploadTaskStatus.pending.ordinal(),
                            ContentUploadTask.ContentUploadTaskStatus.uploading.ordinal()
                    };
                    return contentUploadTaskDao.queryBuilder()
                            .where(ContentUploadTaskDao.Properties.Status.in(Arrays.asList(pendingAndIngStatus)))
                            .list();
                }
            })
            .retry(3)
            .subscribe(new Action1<List<ContentUploadTask> >() {
                @Override
                public void call(List<ContentUploadTask> contentUploadTasks) {
                    for (ContentUploadTask contentUploadTask : contentUploadTasks) {
                        // Tasks left in uploading state are requeued the same way as pending ones.
                        uploadProcessorManager.enqueueTask(contentUploadTask);
                    }
                }
            });
    }

    private void initializeDatabase() {
        // Runs on the SQL thread so opening the database does not block the constructor; the DAO
        // reaches other code only through the onNext at the end.
        Observable.just(context)
                .subscribeOn(sqlScheduler)
                .subscribeOn(sqlScheduler)
                .subscribe(new Action1<Context>() {
                    @Override
                    public void call(Context context) {
                        Logger.i("初始化Content数据库");
                        contentDbHelper = new DaoMaster.DevOpenHelper(context, "content_upload_tasks");
                        daoMaster = new DaoMaster(contentDbHelper.getWritableDb());
                        daoSession = daoMaster.newSession();
                        ContentUploadTaskDao contentUploadTaskDao1 = daoSession.getContentUploadTaskDao();

                        // This emission releases the queries waiting in
                        // startPendingAndUploadingTasks and createByContent.
                        contentUploadTaskDao.onNext(contentUploadTaskDao1);
                    }
                });
    }

    /**
     * 创建上传任务
     */
    public Observable<ContentUploadTask> createByContent(final Content content) {
        // limit(1) takes the current DAO and then completes, so each subscription creates one
        // task; nothing is stored until the caller subscribes, and subscribing twice stores and
        // enqueues the task twice.
        return contentUploadTaskDao.limit(1)
                .subscribeOn(sqlScheduler)
                .map(new Func1<ContentUploadTaskDao, ContentUploadTask>() {
                    @Override
                    public ContentUploadTask call(ContentUploadTaskDao contentUploadTaskDao) {
                        ContentUploadTask task = new ContentUploadTask();
                        task.setUrid(content.getUrid());
                        task.setMd5(content.getMd5());
                        task.setOriginalFileName(content.getOriginalFileName());
                        task.setPath(content.getPath());
                        task.setStatus(ContentUploadTask.ContentUploadTaskStatus.pending.ordinal());

                        // insertOrReplace keys on urid, so a Content whose urid is already stored
                        // overwrites that row and resets it to pending.
                        contentUploadTaskDao.insertOrReplace(task);
                        // Enqueued after the insert on the SQL thread, so the row already exists
                        // when processing is handed the task.
                        startUploadTask(task);

                        return task;
                    }
                });
    }

    public Observable<UploadStatusResult> getCurrentUplaodStatusResult() {
        // Each call builds a new stream over the same subject, giving one UploadStatusResult per
        // count while subscribed.
        return uploadStatusNotify.onBackpressureDrop()
                .map(new Func1<Integer, UploadStatusResult>() {
                    @Override
                    public UploadStatusResult call(Integer integer) {
                        return new UploadStatusResult(integer);
                    }
                });
    }

    private void startUploadTask(ContentUploadTask task) {
        uploadProcessorManager.enqueueTask(task);
    }
}
