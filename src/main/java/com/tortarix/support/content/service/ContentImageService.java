/*
 * Keeps at most one image request per ImageView weak reference, and cancels a request when it is
 * replaced or when its view is collected. load creates a request bound to this service, and only
 * submit adds a request to the requests map. The constructor starts an ImageViewRecycleThread with
 * the reference queue and the requestGCNotify subject. Each WeakRequestReference published on that
 * subject leads to cancelRequestByImageView for the request's target. The map is guarded by
 * locking on the map itself in submit and in that notification handler.
 */
package com.tortarix.support.content.service;

import android.widget.ImageView;

import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.content.model.imageload.ImageContentRequest;
import com.tortarix.support.content.model.imageload.ImageViewRecycleThread;
import com.tortarix.support.content.model.imageload.WeakRequestReference;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.squareup.picasso.Picasso;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class ContentImageService {

    final private ContentManager contentManager;

    final private ReferenceQueue<ImageView> referenceQueue;
    final private Picasso picasso;
    final private PublishSubject<WeakRequestReference> requestGCNotify;
    final private ContentStorageManager contentStorageManager;


    /**
     * The keys are WeakReference objects, which compare by identity. A request is found only
     * through the same reference object it was submitted with, not through another reference to
     * the same view.
     */
    final private Map<WeakReference<ImageView>, ImageContentRequest> requests;
    final private ImageViewRecycleThread gcThread;


    public ContentImageService(Picasso picasso, ContentManager contentManager, ContentStorageManager contentStorageManager) {
        this.picasso = picasso;
        this.contentStorageManager = contentStorageManager;

        requests = new HashMap<>();
        referenceQueue = new ReferenceQueue<>();

        this.contentManager = contentManager;
        this.requestGCNotify = PublishSubject.create();
        // The thread starts before the subscriber below is attached. A PublishSubject does not
        // replay, so anything published in between reaches no subscriber.
        gcThread = new ImageViewRecycleThread(referenceQueue, requestGCNotify);
        gcThread.start();

        this.requestGCNotify
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WeakRequestReference>() {
                    @Override
                    public void call(WeakRequestReference weakRequestReference) {
                        // Holding the map lock keeps this removal from interleaving with submit's
                        // remove-then-put.
                        synchronized (requests){
                            // Recycle request if reference was gc by system
                            cancelRequestByImageView(weakRequestReference.getRequest().getTarget());
                        }
                    }
                });
    }

    public ImageContentRequest load(String contentURL){
        // Nothing enters the map here; the request is tracked only once it is passed to submit.
        ImageContentRequest request = new ImageContentRequest(this);
        return request.contentURL(contentURL);
    }

    public void submit(ImageContentRequest target){
        synchronized (requests) {
            // Example: if request A is mapped to reference R and B is submitted with R, A is
            // removed and cancelled before B is stored, so each key maps to at most one live
            // request.
            if(requests.containsKey(target.getTarget())) {
                // Cancel exist request
                ImageContentRequest removed = requests.remove(target.getTarget());
                removed.cancel();
            }

            requests.put(target.getTarget(), target);
        }
    }

    /**
     * It takes no lock itself; the notification handler calls it while holding the map lock. An
     * unknown key does nothing.
     */
    public void cancelRequestByImageView(WeakReference<ImageView> target){
        if(requests.containsKey(target)) {
            ImageContentRequest removed = requests.remove(target);
            removed.cancel();
        }
    }

    public ContentManager getContentManager() {
        return contentManager;
    }

    public ReferenceQueue<ImageView> getReferenceQueue() {
        return referenceQueue;
    }

    public ContentStorageManager getContentStorageManager() {
        return contentStorageManager;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * This is the subject the recycle thread was given. Every item published on it is treated as a
     * collected view, and its request is cancelled.
     */
    public PublishSubject<WeakRequestReference> getRequestGCNotify() {
        return requestGCNotify;
    }
}
