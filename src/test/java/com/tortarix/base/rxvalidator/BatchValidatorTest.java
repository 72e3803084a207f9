package com.tortarix.base.rxvalidator;

import static org.junit.Assert.assertEquals;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.tortarix.base.rxvalidator.input.ObservableStringFieldInput;
import com.tortarix.base.rxvalidator.validataorpolicy.StringNotEmptyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

// Robolectric: RxJava looks for android.os.Build once android-all is on the class path
@RunWith(RobolectricTestRunner.class)
public class BatchValidatorTest {

    /** A non-empty check on a bound text field, as PhoneLoginViewModel.onResume builds it. */
    static Validator<ObservableField<String>, String> notEmpty(ObservableField<String> field, final List<String> failed, final String name) {
        return new Validator<ObservableField<String>, String>(new ObservableStringFieldInput(field))
                .policy(new StringNotEmptyPolicy())
                .onUnpassed(new ResultCallback<ObservableField<String>>() {
                    @Override
                    public void call(ValidatorResult<ObservableField<String>> result) {
                        failed.add(name);
                    }
                });
    }

    @Test
    public void batchPassesOnlyWhenEveryFieldHoldsText() {
        ObservableField<String> phone = new ObservableField<>("13800000000");
        ObservableField<String> captcha = new ObservableField<>();
        final List<String> failed = new ArrayList<>();
        final List<Boolean> overall = new ArrayList<>();
        Subscription subscription = new BatchValidator()
                .addValidator(notEmpty(phone, failed, "phone"), !TextUtils.isEmpty(phone.get()))
                .addValidator(notEmpty(captcha, failed, "captcha"), !TextUtils.isEmpty(captcha.get()))
                .validate().subscribe(new Action1<ValidatorResult<BatchValidator>>() {
                    @Override
                    public void call(ValidatorResult<BatchValidator> result) {
                        overall.add(result.isPassed());
                    }
                });

        // each field reports its current text on subscribing
        assertEquals(List.of(false, false), overall);
        assertEquals(List.of("captcha"), failed);

        captcha.set("1234");
        phone.set("   ");
        assertEquals(List.of(false, false, true, false), overall);
        assertEquals(List.of("captcha", "phone"), failed);

        // released (on pause): typing no longer reaches the validators
        subscription.unsubscribe();
        phone.set("13900000000");
        assertEquals(4, overall.size());
    }
}
