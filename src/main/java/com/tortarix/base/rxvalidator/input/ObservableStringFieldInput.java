/*
 * Turns an ObservableField<String> into an rx Observable. Each subscription registers its own
 * property-changed callback on the field and removes it when that subscriber unsubscribes. The
 * current text is emitted only after the callback is registered, so a change arriving meanwhile is
 * not lost. The observable never completes or errors by itself.
 */
package com.tortarix.base.rxvalidator.input;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.tortarix.base.rxvalidator.SrcInput;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Validator input over a bound text field: emits the field's current text when it holds some, then
 * the text after every change, until unsubscribed. An empty field reports nothing until it is
 * edited (BatchValidator's seed stands for it), so an untouched form shows no errors.
 */
public class ObservableStringFieldInput extends SrcInput<ObservableField<String>, String> {

    public ObservableStringFieldInput(ObservableField<String> src) {
        super(src);
    }

    @Override
    public Observable<String> observable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                final ObservableField<String> field = getSrc();
                final androidx.databinding.Observable.OnPropertyChangedCallback callback =
                        new androidx.databinding.Observable.OnPropertyChangedCallback() {
                            @Override
                            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                                // The callback may still fire between unsubscribing and its
                                // removal, so such late changes are dropped.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(field.get());
                                }
                            }
                        };
                field.addOnPropertyChangedCallback(callback);
                // Ties the callback's removal to the subscription, so the field stops holding a
                // reference to the subscriber once it unsubscribes.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        field.removeOnPropertyChangedCallback(callback);
                    }
                }));
                // Both null and "" count as empty here, while a field holding only spaces is
                // emitted.
                if (!TextUtils.isEmpty(field.get())) {
                    subscriber.onNext(field.get());
                }
            }
        });
    }
}
