/*
 * Runs one content upload from start to finish as soon as it is constructed. exec builds an RxJava
 * chain on the io scheduler with two stages: the first marks the task uploading, saves it, finds
 * its file and builds a multipart POST; the second sends that request with OkHttp and marks the
 * task done on success. Each stage retries any error after a 3 second delay with no limit, so the
 * chain only ends by succeeding. On success the result subject emits true once and completes; as a
 * PublishSubject it does not replay, so listeners must subscribe before that point.
 */
package com.tortarix.support.content.model.upload;

import android.webkit.MimeTypeMap;

import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.tortarix.support.content.model.upload.ContentUploadTask.ContentUploadTaskStatus;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class UploadProcessor {
    /**
     * Not used as is: the request goes to Hosts.url(UPLOAD_URL).
     */
    private static String UPLOAD_URL = "https://content.example/content_node/contents.json";

    private final ContentUploadTask task;
    private final ContentUploadTaskSaver saver;
    private final OkHttpClient uploadClient;
    private final ContentStorageManager contentStorageManager;
    /**
     * Emits only on success and never signals an error, because every failure is retried inside
     * exec.
     */
    private final PublishSubject<Boolean> result = PublishSubject.create();

    public PublishSubject<Boolean> getResult() {
        return result;
    }

    /**
     * Example: a path ending in .jpg yields the extension jpg and then image/jpeg; a path without
     * a recognised extension yields null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public UploadProcessor(
            ContentUploadTask task,
            ContentUploadTaskSaver saver,
            OkHttpClient uploadClient,
            ContentStorageManager contentStorageManager) {
        this.task = task;
        this.saver = saver;
        this.uploadClient = uploadClient;
        this.contentStorageManager = contentStorageManager;
        // exec is called last, after every field is set, because the chain it starts reads the
        // task, saver, client and storage manager.
        this.exec();
    }

    void exec() {
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Boolean, Observable<Request>>() {
                    @Override
                    public Observable<Request> call(Boolean aBoolean) {
                        return Observable.create(new Observable.OnSubscribe<Request>() {
                            @Override
                            public void call(Subscriber<? super Request> subscriber) {
                                // This whole OnSubscribe runs again on each retry, so the task is
                                // set to uploading and saved again on every attempt.
                                task.setStatus(ContentUploadTaskStatus.uploading.ordinal());
                                saver.saveAsync(task);

                                File target = contentStorageManager.getFile(task.getPath());

                                // A missing file fails this stage, which the retry below turns
                                // into a new attempt 3 seconds later; a file that never appears
                                // keeps the chain retrying.
                                if (target == null) {
                                    Logger.e("要上传了, 对应的路径的文件[%s]没找到", task.getPath());
                                    subscriber.onError(new IOException("文件没找到"));
                                    return;
                                }

                                // getMimeType is null for unknown extensions; the file part
                                // then goes without a content type.
                                String mimeType = getMimeType(task.getPath());
                                RequestBody requestBody = RequestBody.create(
                                        mimeType == null ? null : MediaType.parse(mimeType),
                                        target);

                                // Form fields carry path, md5, urid and original file name, and
                                // the file part is named with the original file name rather than
                                // the stored path.
                                MultipartBody multipartBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("content[path]",
                                                task.getPath())
                                        .addFormDataPart("content[md5]",
                                                task.getMd5())
                                        .addFormDataPart("content[urid]",
                                                task.getUrid())
                                        .addFormDataPart("content[original_filename]",
                                                task.getOriginalFileName())
                                        .addFormDataPart("content[file]",
                                                task.getOriginalFileName(),
                                                requestBody)
                                        .build();

                                // One Request is emitted per successful attempt, and the next
                                // flatMap turns it into one network call.
                                subscriber.onNext(
                                        new Request.Builder()
                                                .url(Hosts.url(UPLOAD_URL))
                                                .post(multipartBody)
                                                .build());
                                subscriber.onCompleted();
                            }
                        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            // retry every 3 seconds, without limit
                            @Override
                            public Observable<?> call(Observable<? extends Throwable> observable) {
                                // Each error becomes a single true after 3 seconds, which makes
                                // retryWhen resubscribe to the stage above; no count is kept, so
                                // the stage can retry forever and its error never reaches the
                                // outer chain.
                                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        return Observable.just(true)
                                                .delay(3, TimeUnit.SECONDS);
                                    }
                                });
                            }
                        });
                    }
                })
                .flatMap(new Func1<Request, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final Request request) {
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(final Subscriber<? super Boolean> subscriber) {
                                // enqueue sends the call asynchronously and reports back on an
                                // OkHttp thread, so after success the rest of the chain, including
                                // the result subject, runs on that thread.
                                uploadClient.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // A network failure goes to the retry below, which
                                        // resubscribes and makes a new Call from the same Request.
                                        subscriber.onError(e);
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // Any 2xx response, for example 201, marks the task done,
                                        // saves it and emits true.
                                        if (response.code() >= 200 && response.code() < 300) {
                                            task.setStatus(ContentUploadTaskStatus.done.ordinal());
                                            saver.saveAsync(task);
                                            subscriber.onNext(true);
                                            subscriber.onCompleted();
                                        } else if (response.code() == 500) {
                                            // a content that already exists on the server counts as uploaded
                                            if (response.body().string().contains("is already exist")) {
                                                task.setStatus(ContentUploadTaskStatus.done.ordinal());
                                                saver.saveAsync(task);
                                                subscriber.onNext(true);
                                                subscriber.onCompleted();
                                            } else {
                                                // Any other 500 body fails the attempt, so the
                                                // request is sent again after 3 seconds.
                                                subscriber.onError(new RuntimeException("上传出现404未知异常"));
                                            }
                                        } else {
                                            // Every remaining status, for example 404 or 413, is
                                            // logged with its body and fails the attempt, which is
                                            // retried like a network failure.
                                            Logger.e("other http error, body: %s", response.body().string());
                                            subscriber.onError(new RuntimeException("上传出现未知异常"));
                                        }
                                    }
                                });
                            }
                        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            // retry every 3 seconds, without limit
                            @Override
                            public Observable<?> call(Observable<? extends Throwable> observable) {
                                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        // Only this second stage logs each error before waiting.
                                        Logger.e("Error: %s", throwable.toString());
                                        return Observable.just(true)
                                                .delay(3, TimeUnit.SECONDS);
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Runs once, after the first accepted response; result then emits true and
                        // completes, which UploadProcessorManager uses to drop this processor from
                        // its map.
                        Logger.i("上传成功[%s][%s]", task.getUrid(), task.getPath());
                        result.onNext(true);
                        result.onCompleted();
                    }
                });
    }
}
