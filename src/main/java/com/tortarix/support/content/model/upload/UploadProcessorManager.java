/*
 * Starts uploads and tracks which are still in flight, keyed by task urid. One OkHttpClient, built
 * in the constructor, is shared by every UploadProcessor. enqueueTask skips a urid already in the
 * map, and each processor is removed when its result emits, so getCurrentUploadCount counts urids
 * whose upload has not yet succeeded.
 */
package com.tortarix.support.content.model.upload;

import com.tortarix.support.content.model.storage.ContentStorageManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.functions.Action1;

public class UploadProcessorManager {
    private final Map<String, UploadProcessor> uploadProcessors = new ConcurrentHashMap<>();
    private ContentUploadTaskSaver saver;
    private ContentStorageManager contentStorageManager;
    private OkHttpClient uploadClient;

    UploadProcessorManager(ContentUploadTaskSaver saver, ContentStorageManager contentStorageManager) {
        this.saver = saver;
        this.contentStorageManager = contentStorageManager;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // HEADERS logs request and response lines and headers but not the multipart file bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // A short connect timeout but a long write timeout, leaving time to stream a large file
        // body.
        uploadClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .build();
    }

    int getCurrentUploadCount() {
        synchronized (uploadProcessors) {
            return uploadProcessors.keySet().size();
        }
    }

    void enqueueTask(final ContentUploadTask task) {
        synchronized (uploadProcessors) {
            if (!uploadProcessors.containsKey(task.getUrid())) {
                UploadProcessor uploadProcessor = new UploadProcessor(
                        task,
                        saver,
                        uploadClient,
                        contentStorageManager);
                uploadProcessors.put(task.getUrid(), uploadProcessor);
                // Subscribed right after construction, inside the lock, so the removal is in place
                // before the upload can succeed; result does not replay earlier values.
                uploadProcessor.getResult().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Runs on the thread that delivers the success, outside the synchronized
                        // block; after this the same urid can be enqueued again.
                        uploadProcessors.remove(task.getUrid());
                    }
                });
            }
        }
    }
}
