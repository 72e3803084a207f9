/*
 * Combines several Validator objects into one pass/fail stream. The status map holds one flag per
 * validator, seeded by addValidator and overwritten by each result that validator emits.
 * validate() subscribes to every validator and emits a new combined result, the AND of all flags,
 * after each individual result.
 */
package com.tortarix.base.rxvalidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class BatchValidator {
    /**
     * A validator added twice is subscribed twice but has one map entry, since Validator keeps
     * identity equality.
     */
    List<Validator<?, ?>> validators = new ArrayList<>();
    Map<Validator<?, ?>, Boolean> status = new HashMap<>();


    /**
     * The given flag stands as this validator's status until its first result, so false keeps the
     * batch failing until it reports a pass.
     */
    public BatchValidator addValidator(Validator<?, ?> validator, Boolean notEmpty) {
        this.validators.add(validator);
        this.status.put(validator, notEmpty);
        return this;
    }

    public Observable<ValidatorResult<BatchValidator>> validate() {


        return Observable.from(this.validators)
                .flatMap(new Func1<Validator<?, ?>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final Validator<?, ?> validator) {

                        return validator
                                .validate()
                                .map(new Func1<ValidatorResult<?>, Boolean>() {
                                    @Override
                                    public Boolean call(ValidatorResult<?> validatorResult) {
                                        status.put(validator, validatorResult.isPassed());
                                        return validatorResult.isPassed();
                                    }
                                });
                    }
                })
                .flatMap(new Func1<Boolean, Observable<ValidatorResult<BatchValidator>>>() {
                    // Ignores the single value and recomputes the AND over all flags. Example:
                    // flags true, true, false, then the first validator reports false, so the
                    // batch emits false.
                    @Override
                    public Observable<ValidatorResult<BatchValidator>> call(Boolean aBoolean) {
                        Boolean status = true;
                        for (Boolean value : BatchValidator.this.status.values()) {
                            status = value && status;
                        }
                        return Observable.just(new ValidatorResult<BatchValidator>(status, BatchValidator.this));
                    }
                });

    }

}
