/*
 * Moves each error text of the stream to the main thread before handing it to setError, and
 * returns the Subscription, which the caller must unsubscribe to release the view.
 */
package com.tortarix.support.viewhelper.materialtext;

import com.rengwuxian.materialedittext.MaterialEditText;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Shows each error text of a stream under a MaterialEditText; a null text clears the error.
 */
public class ErrorTextState {

    public static Subscription bindTo(Observable<String> ob, final MaterialEditText editText) {
        // The stream may emit on any thread; observeOn is needed because setError touches the
        // view.
        return ob.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String errorText) {
                        editText.setError(errorText);
                    }
                });
    }
}
