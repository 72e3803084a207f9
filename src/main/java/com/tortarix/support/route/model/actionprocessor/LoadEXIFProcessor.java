package com.tortarix.support.route.model.actionprocessor;

import android.media.ExifInterface;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads the EXIF data of a local image (args.path, a file path or file:// URI) on the io
 * scheduler and emits them as the body of one Stop result, e.g. {"DateTime": "2024:01:02 10:00:00",
 * "Orientation": "6", "latitude": 31.2, "longitude": 121.4}; tags the image lacks are left out.
 */
public class LoadEXIFProcessor implements BaseProcessor {
    /**
     * Tag names become JSON keys unchanged; for example, TAG_DATETIME is "DateTime". Each value is
     * copied as the string ExifInterface returns, so width and length are also strings.
     */
    static final String[] TAGS = {
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_IMAGE_WIDTH,
            ExifInterface.TAG_IMAGE_LENGTH,
    };

    @Override
    public Observable<ActionResult> execute(ActionProcessor routeActionProcessor, final Action action) {
        return Observable.create(new Observable.OnSubscribe<ActionResult>() {
            @Override
            public void call(Subscriber<? super ActionResult> subscriber) {
                JsonElement pathElement = action.getArgs().get("path");
                // A JSON null path is treated the same as a missing one.
                if (pathElement == null || pathElement.isJsonNull()) {
                    subscriber.onError(new Exception("LoadEXIF 在参数args中没有找到path"));
                    return;
                }
                String path = pathElement.getAsString();
                if (path.startsWith("file://")) {
                    path = Uri.parse(path).getPath();
                }
                try {
                    // Throws IOException for a missing or unreadable file; the catch below turns
                    // it into onError.
                    ExifInterface exif = new ExifInterface(path);
                    JsonObject body = new JsonObject();
                    for (String tag : TAGS) {
                        // getAttribute returns null for an absent tag, so that tag is skipped
                        // rather than written as JSON null.
                        String value = exif.getAttribute(tag);
                        if (value != null) {
                            body.addProperty(tag, value);
                        }
                    }
                    // getLatLong fills the array with latitude, then longitude, in decimal
                    // degrees. It returns false when the image has no GPS tags, and in that case
                    // neither key is added.
                    float[] latLong = new float[2];
                    if (exif.getLatLong(latLong)) {
                        body.addProperty("latitude", latLong[0]);
                        body.addProperty("longitude", latLong[1]);
                    }
                    subscriber.onNext(new ActionResult(body));
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
