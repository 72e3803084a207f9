/*
 * Background thread that waits on the ImageView reference queue and forwards each
 * WeakRequestReference whose view has been garbage-collected to the requestNotify subject, so
 * subscribers can reach the request tied to that view.
 */
package com.tortarix.support.content.model.imageload;

import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;

import rx.subjects.PublishSubject;

/**
 * ImageView 回收线程
 */
public class ImageViewRecycleThread extends Thread{
    /**
     * Maximum wait of each remove() call; after a timeout the loop simply polls again.
     */
    private static final long THREAD_LEAK_CLEANING_MS = 1000;
    private final ReferenceQueue<ImageView> referenceQueue;
    private final PublishSubject<WeakRequestReference> requestNotify;

    public ImageViewRecycleThread(ReferenceQueue<ImageView> referenceQueue, PublishSubject<WeakRequestReference> requestNotify) {
        super("ContentImageViewRecycle");
        this.referenceQueue = referenceQueue;
        this.requestNotify = requestNotify;
    }

    @Override
    public void run() {
        while (true) {
            try {
                WeakRequestReference reference = (WeakRequestReference)referenceQueue.remove(THREAD_LEAK_CLEANING_MS);
                // remove() returns null when the timeout passes with nothing queued; only
                // collected views are passed on.
                if (reference != null) {
                    requestNotify.onNext(reference);
                }
            } catch (Exception e) {
                // Any exception, including interruption while waiting in remove(), ends the loop
                // and so the thread.
                break;
            }
        }
    }
}
