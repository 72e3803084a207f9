package com.tortarix.base.rxvalidator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

// Robolectric: RxJava looks for android.os.Build once android-all is on the class path
@RunWith(RobolectricTestRunner.class)
public class BatchValidatorTest {

    static class TextInput extends SrcInput<String, String> {
        final PublishSubject<String> text = PublishSubject.create();

        TextInput(String name) {
            super(name);
        }

        @Override
        public Observable<String> observable() {
            return text;
        }
    }

    static final IValidatorPolicy<String> NOT_EMPTY = new IValidatorPolicy<String>() {
        @Override
        public Boolean isPassed(String input) {
            return input != null && !input.isEmpty();
        }
    };

    @Test
    public void batchPassesOnlyWhenEveryFieldPasses() {
        TextInput phone = new TextInput("phone");
        TextInput captcha = new TextInput("captcha");
        final List<String> failed = new ArrayList<>();
        Validator<String, String> phoneValidator = new Validator<>(phone).policy(NOT_EMPTY)
                .onUnpassed(new ResultCallback<String>() {
                    @Override
                    public void call(ValidatorResult<String> result) {
                        failed.add(result.getSrc());
                    }
                });
        Validator<String, String> captchaValidator = new Validator<>(captcha).policy(NOT_EMPTY);
        final List<Boolean> overall = new ArrayList<>();
        new BatchValidator().addValidator(phoneValidator, false).addValidator(captchaValidator, false)
                .validate().subscribe(new Action1<ValidatorResult<BatchValidator>>() {
                    @Override
                    public void call(ValidatorResult<BatchValidator> result) {
                        overall.add(result.isPassed());
                    }
                });

        phone.text.onNext("13800000000");
        captcha.text.onNext("1234");
        phone.text.onNext("");

        // the captcha's seeded false holds the batch back until it reports
        assertEquals(List.of(false, true, false), overall);
        assertEquals(List.of("phone"), failed);
    }
}
