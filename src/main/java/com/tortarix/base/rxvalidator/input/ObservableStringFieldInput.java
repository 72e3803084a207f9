package com.tortarix.base.rxvalidator.input;

import androidx.databinding.ObservableField;

import com.tortarix.base.rxvalidator.SrcInput;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Validator input over a bound text field: emits the field's current text, then the text after
 * every change, until unsubscribed.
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
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(field.get());
                                }
                            }
                        };
                field.addOnPropertyChangedCallback(callback);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        field.removeOnPropertyChangedCallback(callback);
                    }
                }));
                subscriber.onNext(field.get());
            }
        });
    }
}
