/*
 * Starts content downloads on a pool of eight threads and lets callers follow them as Rx streams
 * delivered on the Android main thread. All requests publish into one PublishSubject, and each
 * caller's stream filters it by the content's urid and ends after the finished status. A map of
 * running requests, guarded by its own lock, keeps one download per urid. A concurrent map keeps
 * the last percent per urid so that readDownloadPercent can poll it.
 */
package com.tortarix.support.content.model.download;

import com.tortarix.base.httppump.model.HttpPump;
import com.tortarix.support.content.model.Content;
import com.tortarix.support.content.model.ContentSaver;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class DownloadManager {

    private ContentStorageManager contentStorageManager;
    private ContentSaver contentSaver;
    private Scheduler processScheduler;
    private Scheduler downloadScheduler;
    private PublishSubject<ContentDownloadStatus> downloadNotify;
    /**
     * Maps each urid to its last known percent, from 0 to 100. It is written on the main thread in
     * statusesOf and read from any thread, hence the concurrent map.
     */
    private Map<String, Integer> downloadStatus;
    private HttpPump downloadClient;

    /**
     * Field initializers run before the constructor body, so this is already 8 when the pool is
     * built.
     */
    private int maxConcurrentSize = 8;
    /**
     * Holds the running request for each urid; every access holds this map's lock.
     */
    private final HashMap<String, ContentDownloadRequest> requests = new HashMap<String, ContentDownloadRequest>();

    public DownloadManager(
            ContentStorageManager contentStorageManager,
            Scheduler processScheduler,
            ContentSaver contentSaver
    ) {
        this.downloadNotify = PublishSubject.create();
        this.contentStorageManager = contentStorageManager;
        this.processScheduler = processScheduler;

        // Fixed pool of eight threads named with the "ContentDownload" prefix that exec checks.
        // Each blocking download holds a thread for its whole transfer, so at most eight transfers
        // run at once and the rest wait in the pool's queue.
        this.downloadScheduler = Schedulers.from(
                Executors.newScheduledThreadPool(
                        this.maxConcurrentSize,
                        Util.threadFactory("ContentDownload", false)
                )
        );

        this.contentSaver = contentSaver;
        this.downloadStatus = new ConcurrentHashMap<String, Integer>();

        // One HttpPump is shared by all downloads, and each request filters the pump's progress
        // stream by its own tag. Headers are logged, and connecting times out after five seconds.
        this.downloadClient = new HttpPump(
                new OkHttpClient.Builder()
                        .addNetworkInterceptor(
                                new HttpLoggingInterceptor()
                                        .setLevel(HttpLoggingInterceptor.Level.HEADERS)
                        )
                        .connectTimeout(5, TimeUnit.SECONDS)
        );
    }

    /**
     * Nothing starts until the returned stream is subscribed. Every subscription calls
     * startDownload, which does nothing while a download for the same urid is still running.
     */
    public Observable<ContentDownloadStatus> enqueueContentDownload(final Content content) {
        // The subject is hot: the statuses are subscribed to before the download starts, so that
        // a download that ends at once is not lost to them.
        return Observable.create(new Observable.OnSubscribe<ContentDownloadStatus>() {
            @Override
            public void call(Subscriber<? super ContentDownloadStatus> subscriber) {
                statusesOf(content).unsafeSubscribe(subscriber);
                startDownload(content);
            }
        });
    }

    private void startDownload(final Content content) {
        synchronized (this.requests) {
            // A second enqueue for the same urid starts no new download while the first one runs,
            // and only follows the shared statuses.
            if (!this.requests.containsKey(content.getUrid()) || this.requests.get(content.getUrid()).isFinished()) {
                final ContentDownloadRequest request = new ContentDownloadRequest(
                        content, this.contentStorageManager, this.processScheduler,
                        this.downloadNotify, this.contentSaver);

                // A finished request left in the map is replaced here, so enqueuing after
                // completion runs exec again, and download() then returns ALREADY_SUCCESS at once
                // if the final file exists.
                this.requests.put(content.getUrid(), request);

                // exec is dispatched to a pool thread so the caller never blocks. The map entry is
                // in place before that, so a concurrent enqueue already sees it.
                Observable
                        .just(request)
                        .subscribeOn(this.downloadScheduler)
                        .subscribe(
                                new Action1<ContentDownloadRequest>() {
                                    @Override
                                    public void call(ContentDownloadRequest contentDownloadRequest) {
                                        request.exec(
                                                DownloadManager.this.downloadClient,
                                                DownloadManager.this.downloadScheduler
                                        );
                                    }
                                }
                        );
            }
        }
    }

    private Observable<ContentDownloadStatus> statusesOf(final Content content) {
        return this.downloadNotify
                .filter(
                        new Func1<ContentDownloadStatus, Boolean>() {
                            @Override
                            public Boolean call(ContentDownloadStatus s) {
                                // Every request writes into the same subject, so each stream drops
                                // the statuses of other urids here.
                                return s.getContentURID().equals(content.getUrid());
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(
                        new Func1<ContentDownloadStatus, Observable<ContentDownloadStatus>>() {
                            @Override
                            public Observable<ContentDownloadStatus> call(
                                    final ContentDownloadStatus contentDownloadStatus) {
                                return Observable.create(
                                        new Observable.OnSubscribe<ContentDownloadStatus>() {
                                            @Override
                                            public void call(Subscriber<? super ContentDownloadStatus> subscriber) {
                                                subscriber.onNext(contentDownloadStatus);
                                                // Only the final status has isFinished set. It
                                                // records 100 and frees the urid for a new download,
                                                // and these side effects run once for each
                                                // subscribed stream of that urid.
                                                if (contentDownloadStatus.isFinished()) {
                                                    subscriber.onCompleted();

                                                    // 更新下载状态
                                                    DownloadManager.this.downloadStatus.put(content.getUrid(), 100);
                                                    synchronized (DownloadManager.this.requests) {
                                                        DownloadManager.this
                                                                .requests
                                                                .remove(content.getUrid());
                                                    }
                                                } else {
                                                    // 更新下载状态
                                                    int readPercent = ((int) (
                                                            contentDownloadStatus.getTotalBytesRead()
                                                                    *
                                                                    100L
                                                                    /
                                                                    contentDownloadStatus.getTotalBytes()
                                                            )
                                                    );

                                                    Logger.e("[%s] set percent %d", content.getUrid(),
                                                            readPercent);

                                                    DownloadManager.this.downloadStatus.put(content.getUrid(),
                                                            readPercent);
                                                }
                                            }
                                        }
                                )
                                        .subscribeOn(AndroidSchedulers.mainThread());
                            }
                        }
                )
                .takeUntil(
                        new Func1<ContentDownloadStatus, Boolean>() {
                            @Override
                            public Boolean call(ContentDownloadStatus s) {
                                return s.isFinished();
                            }
                        }
                );

    }


    /**
     * Returns 0 for a urid with no recorded status, and 100 once its finished status has been
     * handled.
     */
    public Integer readDownloadPercent(String contentUrid) {
        if (this.downloadStatus.containsKey(contentUrid)) {
            Logger.d("[%s] download percent: %d", contentUrid,
                    this.downloadStatus.get(contentUrid));

            return this.downloadStatus.get(contentUrid);
        } else {
            return 0;
        }
    }
}
