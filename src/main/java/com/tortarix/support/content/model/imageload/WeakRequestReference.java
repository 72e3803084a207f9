/*
 * Weak reference to an ImageView that also keeps a strong link to its ImageContentRequest, so once
 * the view is collected and the reference is enqueued, the request can still be recovered through
 * getRequest().
 */
package com.tortarix.support.content.model.imageload;

import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakRequestReference extends WeakReference<ImageView> {
    final ImageContentRequest request;

    public WeakRequestReference(ImageView referent, ReferenceQueue<? super ImageView> q, ImageContentRequest request) {
        super(referent, q);
        this.request = request;
    }

    public ImageContentRequest getRequest() {
        return request;
    }
}
