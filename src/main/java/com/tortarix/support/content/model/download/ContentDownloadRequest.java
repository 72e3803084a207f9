/*
 * Downloads one content item over HTTP into a temporary file, resuming with a byte range when part
 * of it is already there. It checks the file against the item's MD5 and reports progress and
 * completion on a shared status subject. exec builds an Rx pipeline whose source calls download()
 * synchronously, turns its result code into a finished status or an error, and retries every error
 * after five seconds on the download scheduler. Progress statuses skip that pipeline and are
 * pushed to downloadNotify straight from the HTTP pump's progress stream while the body is read.
 * The last status emitted through the pipeline is kept, so isFinished can be polled from another
 * thread.
 */
package com.tortarix.support.content.model.download;

import android.util.Log;

import com.tortarix.base.httppump.model.HttpDownloadProgress;
import com.tortarix.base.httppump.model.HttpNotify;
import com.tortarix.base.httppump.model.HttpPump;
import com.tortarix.base.util.MD5Helper;
import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.content.model.Content;
import com.tortarix.support.content.model.ContentSaver;
import com.tortarix.support.content.model.storage.ContentFileReference;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ContentDownloadRequest {
    /**
     * Result codes of download(), consumed only by the switch in exec and never sent to listeners.
     * ALREADY_SUCCESS means the final file already exists, while SUCCESS means the temp file
     * matched the MD5 and still has to be flushed.
     */
    public static final int CONTENT_DOWNLOAD_SUCCESS = 0;
    public static final int CONTENT_DOWNLOAD_INTERRUPT = 1;
    public static final int CONTENT_DOWNLOAD_CONTENT_MISMATCH = 2;
    public static final int CONTENT_DOWNLOAD_OVERLOAD = 3;
    public static final int CONTENT_DOWNLOAD_ALREADY_SUCCESS = 4;

    private Content content;
    private ContentStorageManager contentStorageManager;
    private Scheduler fileProcessScheduler;
    private PublishSubject<ContentDownloadStatus> downloadNotify;
    private ContentSaver contentSaver;
    /**
     * Handle of the pipeline built in exec; onNext uses it to stop the pipeline once a finished
     * status arrives.
     */
    private Subscription subscription;


    /**
     * Written on a download thread in onNext and read by isFinished from the manager's caller,
     * hence volatile. It stays null until the first status passes through the pipeline, and
     * progress statuses never set it.
     */
    private volatile ContentDownloadStatus currentContentDownloadStatus;

    public ContentDownloadRequest(
            Content content,
            ContentStorageManager contentStorageManager,
            Scheduler fileProcessScheduler,
            PublishSubject<ContentDownloadStatus> downloadNotify,
            ContentSaver contentSaver
    ) {
        this.content = content;
        this.currentContentDownloadStatus = null;
        this.contentStorageManager = contentStorageManager;
        this.fileProcessScheduler = fileProcessScheduler;
        this.downloadNotify = downloadNotify;
        this.contentSaver = contentSaver;
    }

    public void exec(final HttpPump httpPump, final Scheduler downlaodScheduler) {
        // Resolved once per exec and reused by every retry of the pipeline below.
        final ContentFileReference contentFileReference = this.contentStorageManager.getContentFileReference(
                this.content
        );

        Logger.i("onResponse request exec pump: %s", this.toString());
        this.subscription = Observable.create(
                new Observable.OnSubscribe<ContentDownloadStatus>() {
                    @Override
                    public void call(Subscriber<? super ContentDownloadStatus> subscriber) {
                        // Blocks for the whole HTTP transfer. Because subscribeOn and observeOn
                        // use the immediate scheduler, it runs on whichever thread subscribes: the
                        // pool thread calling exec for the first attempt, and a downloadScheduler
                        // thread for each retry.
                        int response = download(contentFileReference, httpPump);


                        // DownloadManager's pool threads are named with this prefix, so this only
                        // logs when an attempt ran on another thread; it does not stop the
                        // download.
                        if (!Thread.currentThread().getName().startsWith("ContentDownload")) {
                            Logger.e("Content download in this thread: %s", Thread.currentThread().getName());
                        }

                        switch (response) {
                            case CONTENT_DOWNLOAD_SUCCESS:
                                // 重命名到最终文件
                                contentFileReference.flushToFile();
                                Logger.e("CONTENT DOWNLOAD SUCCESS: %s", contentFileReference.file().getAbsoluteFile());
                                subscriber.onNext(success());
                                subscriber.onCompleted();

                                break;
                            // An interrupted attempt keeps the partial temp file, so the retry
                            // sends a Range header starting at its length.
                            case CONTENT_DOWNLOAD_INTERRUPT:
                                subscriber.onError(new RuntimeException("下载中断"));
                                break;
                            case CONTENT_DOWNLOAD_CONTENT_MISMATCH:
                            case CONTENT_DOWNLOAD_OVERLOAD:
                                // A bad checksum or a 416 calls getTempfile(true) on the temp file
                                // before erroring, which the interrupt case does not do.
                                contentFileReference.getTempfile(true);
                                subscriber.onError(new RuntimeException("下载中断"));

                                break;
                            // The final file existed before this attempt, so there is nothing to
                            // flush.
                            case CONTENT_DOWNLOAD_ALREADY_SUCCESS:
                                Logger.e("CONTENT DOWNLOAD SUCCESS: %s", contentFileReference.file().getAbsoluteFile());
                                subscriber.onNext(success());
                                subscriber.onCompleted();

                                break;
                        }
                    }
                }
        )
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable
                                .flatMap(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        return Observable
                                                .just(true)
                                                .delay(5, TimeUnit.SECONDS)
                                                .observeOn(downlaodScheduler);
                                    }
                                });
                    }
                })
                .subscribe(new Subscriber<ContentDownloadStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Download failures never arrive here, because retryWhen turns each one
                        // into a retry.
                        Logger.e(e, "download error");
                    }

                    @Override
                    public void onNext(ContentDownloadStatus contentDownloadStatus) {
                        // Stored before it is published, so a listener that reacts to the finished
                        // status by calling isFinished already sees true.
                        currentContentDownloadStatus = contentDownloadStatus;
                        downloadNotify.onNext(contentDownloadStatus);

                        if (contentDownloadStatus.isFinished()) {
                            // On the first attempt the whole pipeline runs inside subscribe(),
                            // before exec assigns the field, so it can still be null here;
                            // onCompleted ends that run anyway.
                            if (subscription != null && !subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                            }
                        }
                    }
                });

    }

    /**
     * True once the finished status has been set, which is before it is sent.
     */
    public boolean isFinished() {
        return currentContentDownloadStatus != null && currentContentDownloadStatus.isFinished();
    }

    /**
     * Runs one attempt and returns a CONTENT_DOWNLOAD_* code. Any IOException, whether from the
     * network or from writing the file, is mapped to CONTENT_DOWNLOAD_INTERRUPT rather than
     * thrown.
     */
    private int download(ContentFileReference contentFileReference, final HttpPump httpPump) {
        Logger.i("onResponse download: %s", contentFileReference.toString());
        if (contentFileReference.hasFile()) {

            return CONTENT_DOWNLOAD_ALREADY_SUCCESS;
        }

        // still have a tempfile
        if (checkFileMD5(contentFileReference.getTempfile(false), this.content.getMd5())) {
            // A temp file left complete by an earlier run is accepted without sending any request.
            return CONTENT_DOWNLOAD_SUCCESS;
        }

        // Reached only when a request will be sent; the downloading state is saved asynchronously
        // and is not awaited.
        this.content.downloading();
        this.contentSaver.saveAsync(this.content);

        long tempfileSize = contentFileReference.getTempfile(false).length();
        Request.Builder builder = new Request.Builder();
        builder.url(String.format("%s/content%s", Hosts.url("https://content-host.example"), content.getPath()));
        // Resume example: a 1000-byte temp file gives "Range: bytes=1000-", which asks for the
        // rest from offset 1000. An empty or missing temp file has length 0, so no Range header is
        // sent.
        if (tempfileSize > 0) {
            // 打开文件的append模式
            builder.header("Range", String.format(Locale.CHINESE, "bytes=%d-", tempfileSize));
        }

        Logger.i("onResponse request http pump: %s", this.toString());

        Subscription progressSubscription = null;
        try {
            // A fresh UUID per attempt tags the request, so the filter below picks this attempt's
            // notifications out of the pump's shared progress stream.
            final UUID uuid = UUID.randomUUID();
            Request request = builder
                    .tag(uuid)
                    .build();

            progressSubscription = httpPump
                    .getProgressNotify()
                    .filter(new Func1<HttpNotify, Boolean>() {
                        @Override
                        public Boolean call(HttpNotify httpNotify) {
                            Request request = httpNotify.getRequest();
                            Object tag = request.tag();

                            if (tag instanceof UUID) {
                                // Compared by reference, so only this very UUID instance matches,
                                // not another equal value.
                                return ((UUID) tag == uuid);
                            }

                            return false;
                        }
                    })
                    .subscribe(new Action1<HttpNotify>() {
                        @Override
                        public void call(HttpNotify httpNotify) {
                            // Notifications that pass the filter are taken to be download
                            // progress.
                            HttpDownloadProgress httpDownloadProgress = (HttpDownloadProgress) httpNotify;

                            // Progress goes straight to the shared subject rather than through
                            // exec's pipeline, so it never updates currentContentDownloadStatus.
                            downloadNotify.onNext(
                                    new ContentDownloadStatus(
                                            content,
                                            httpDownloadProgress.getTotalBytes(),
                                            httpDownloadProgress.getTotalBytesRead(),
                                            false,
                                            false
                                    )
                            );
                        }
                    });
            // The progress subscription is released in the outer finally block, for any status
            // and for an exception from syncExec.
            Response resp = httpPump.syncExec(request);
            int statusCode = resp.code();
            Logger.i("onResponse: %d", statusCode);

            // Any 2xx, whether 206 for a ranged request or 200, is appended to what the temp file
            // already holds.
            if (statusCode >= 200 && statusCode < 300) {
                Logger.i("onResponse: HTTP(%d)", statusCode);
                try {
                    /*
                     * 1. 写入文件, tempfile, 这里将下载的内容追加到临时文件后面
                     * 2. 检查文件的MD5, 不匹配则返回CONTENT_DOWNLOAD_CONTENT_MISMATCH
                     */
                    BufferedSink bsink = Okio.buffer(
                            Okio.appendingSink(contentFileReference.getTempfile(false))
                    );
                    bsink.writeAll(resp.body().source());
                    bsink.flush();
                    bsink.close();

                    // The hash covers the whole temp file, including bytes kept from earlier
                    // attempts.
                    if (checkFileMD5(contentFileReference.getTempfile(false), this.content.getMd5())) {
                        return CONTENT_DOWNLOAD_SUCCESS;
                    } else {
                        Log.i("onResponse", "retry by md5 false");
                    }
                } catch (IOException ex) {
                    Logger.e(ex, "下载content[%s]中遇到了IOException, 不要慌, 重试即可");
                    Log.i("onResponse", "retry by io exception");

                    // Bytes written before the failure stay in the temp file for the next ranged
                    // attempt.
                    return CONTENT_DOWNLOAD_INTERRUPT;
                } finally {
                    // Closes the body on every path out of the 2xx branch, including the early
                    // return on success.
                    resp.body().close();
                }

                // Reached when the body was written in full but the MD5 did not match.
                return CONTENT_DOWNLOAD_CONTENT_MISMATCH;
            } else if (statusCode == 416) {
                Log.i("onResponse", "retry by 416");
                resp.body().close();

                return CONTENT_DOWNLOAD_OVERLOAD;
            } else {
                Log.i("onResponse", "retry by other http code");
                resp.body().close();

                return CONTENT_DOWNLOAD_INTERRUPT;
            }

        } catch (IOException ex) {
            // An IOException from syncExec also counts as an interruption and keeps the temp file
            // as it is.
            Log.i("onResponse", "retry by http fail");

            return CONTENT_DOWNLOAD_INTERRUPT;
        } finally {
            if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
                progressSubscription.unsubscribe();
            }
        }
    }




    /**
     * Returns false when the file is missing, when no hash could be computed, or when the expected
     * value is null; the hex comparison ignores case.
     */
    private boolean checkFileMD5(File targetFile, String realMD5) {
        if (targetFile.exists()) {
            String computeMD5 = MD5Helper.md5ForFile(targetFile);
            Logger.d("md5 %s, expected: %s", computeMD5, realMD5);
            if (computeMD5 != null) {
                return computeMD5.equalsIgnoreCase(realMD5);
            }
        }

        return false;
    }

    /**
     * Marks the content as downloaded and saves it without waiting. It builds the only finished
     * status exec emits, and that status's byte counts are zero.
     */
    private ContentDownloadStatus success() {
        this.content.downloadSuccess();
        this.contentSaver.saveAsync(this.content);

        return new ContentDownloadStatus(this.content, true, true);
    }

}
