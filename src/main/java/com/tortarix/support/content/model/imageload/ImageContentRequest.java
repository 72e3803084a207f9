/*
 * Builds an image load for one ImageView in fluent steps: contentURL sets the urid, placeholder
 * sets the drawable shown while loading, and into binds the view and starts the work, so into must
 * be called last. into wraps the view in a WeakRequestReference tied to the service's reference
 * queue, hands the request to the service, then subscribes to the content manager's query for that
 * urid, resubscribing up to three times on error. When a result reports a successful remote
 * download, the stored file is resolved and, unless the request was canceled or the view
 * collected, Picasso loads it into the view on the Android main thread.
 */
package com.tortarix.support.content.model.imageload;

import android.widget.ImageView;

import com.tortarix.nebula.R;
import com.tortarix.support.content.model.ContentHelper;
import com.tortarix.support.content.model.ContentLoadResult;
import com.tortarix.support.content.model.storage.ContentFileReference;
import com.tortarix.support.content.service.ContentImageService;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ImageContentRequest {
    /**
     * Default placeholder drawable, used unless placeholder() replaces it before into().
     */
    private int placeHolder = R.drawable.catalog_node_default_image;
    /**
     * Holds the view only weakly, so a pending request does not keep it alive; null until into()
     * runs.
     */
    private WeakRequestReference target;
    private ContentImageService contentImageService;
    Subscription contentSubscription;
    private String urid;
    /**
     * Read in onNext; once true, results that arrive later are not drawn.
     */
    private Boolean canceled = false;

    public ImageContentRequest(ContentImageService contentImageService) {
        this.contentImageService  = contentImageService;
    }

    public ImageContentRequest contentURL(String contentURL) {
        this.urid = ContentHelper.readURID(contentURL);

        return this;
    }

    public ImageContentRequest placeholder(int build) {
        this.placeHolder = build;
        return this;
    }

    public ImageContentRequest into(ImageView imageView) {
        // The queue belongs to the service, so when the view is garbage-collected this reference,
        // still carrying the request, is enqueued there.
        this.target = new WeakRequestReference(imageView,
                contentImageService.getReferenceQueue(),
                this);
        contentImageService.submit(this);
        requestDownloadContentImage();

        return this;
    }

    public WeakReference<ImageView> getTarget() {
        return this.target;
    }

    public synchronized void cancel() {
        if(!canceled) {
            canceled = true;
        }
    }

    private void requestDownloadContentImage() {
        contentSubscription = this.contentImageService.getContentManager()
                .queryContentByUrid(this.urid)
                .retry(3)
                .subscribe(new Observer<ContentLoadResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ContentLoadResult contentLoadResult) {
                        // Any other load status is dropped; only a successful remote download
                        // leads to drawing.
                        if (contentLoadResult.getContentLoadStatus() == ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_DOWNLOAD_SUCCESS) {
                            ImageView imageView = target.get();
                            // Checked when the result arrives, so a cancel or a collected view at
                            // any point before delivery stops the draw.
                            if (canceled || imageView == null) {
                                return;
                            }

                            final ContentFileReference contentFileReference = contentImageService.getContentStorageManager().getContentFileReference(contentLoadResult.getContent());

                            // Just emits on subscribe, so with subscribeOn(mainThread) the Picasso
                            // call below runs on the main thread, where views must be touched.
                            Observable.just(imageView)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<ImageView>() {
                                        @Override
                                        public void call(ImageView view) {
                                            contentImageService.getPicasso()
                                                    .load(contentFileReference.file())
                                                    .placeholder(placeHolder)
                                                    .into(view);
                                        }
                                    });
                        }
                    }

                });
    }
}
