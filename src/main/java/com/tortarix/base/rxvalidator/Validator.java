/*
 * Checks values from a SrcInput against an IValidatorPolicy and reports each outcome as a
 * ValidatorResult paired with the input's source object. Setup is fluent: policy() sets the rule
 * and onPassed, onUnpassed and callback register listeners, all before validate() is subscribed.
 * Each value the input emits yields one result, and the listeners run as that result moves down
 * the stream.
 */
package com.tortarix.base.rxvalidator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class Validator<SrcObjectType, PolicyInputType>
        implements IValidator {
    SrcInput<SrcObjectType, PolicyInputType> input;
    IValidatorPolicy<PolicyInputType> policy;
    List<ResultCallback<SrcObjectType>> passCallbackList, unpassedCallbackList, callbackList;

    /**
     * The policy starts as null, so policy() must be called before the input emits any value.
     */
    public Validator(SrcInput<SrcObjectType, PolicyInputType> input) {
        this.input = input;
        this.policy = null;
        this.passCallbackList = new ArrayList<>();
        this.unpassedCallbackList = new ArrayList<>();
        this.callbackList = new ArrayList<>();
    }

    public Validator<SrcObjectType, PolicyInputType> policy(IValidatorPolicy<PolicyInputType> policy) {
        this.policy = policy;
        return this;
    }

    public Validator<SrcObjectType, PolicyInputType> onPassed(ResultCallback<SrcObjectType> passed) {
        this.passCallbackList.add(passed);
        return this;
    }

    public Validator<SrcObjectType, PolicyInputType> onUnpassed(ResultCallback<SrcObjectType> unpassed) {
        this.unpassedCallbackList.add(unpassed);
        return this;
    }

    /**
     * Registers a listener run for every result, passed or not, ahead of the pass or fail
     * listeners.
     */
    public Validator<SrcObjectType, PolicyInputType> callback(ResultCallback<SrcObjectType> unpassed) {
        this.callbackList.add(unpassed);
        return this;
    }


    /**
     * The filter keeps every result and is there for its side effects. General listeners run
     * first, then the passed or unpassed list, each in registration order, again on every
     * subscription and every value.
     */
    @Override
    public Observable<ValidatorResult<SrcObjectType>> validate() {
        return getValidateObservable().filter(new Func1<ValidatorResult<SrcObjectType>, Boolean>() {
            @Override
            public Boolean call(ValidatorResult<SrcObjectType> srcObjectTypeValidatorResult) {
                for (ResultCallback<SrcObjectType> callback : callbackList) {
                    callback.call(srcObjectTypeValidatorResult);
                }
                if (srcObjectTypeValidatorResult.isPassed()) {
                    for (ResultCallback<SrcObjectType> callback : passCallbackList) {
                        callback.call(srcObjectTypeValidatorResult);
                    }
                } else {
                    for (ResultCallback<SrcObjectType> callback : unpassedCallbackList) {
                        callback.call(srcObjectTypeValidatorResult);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Maps each input value through the policy; every result carries the same source object held
     * by the input.
     */
    protected Observable<ValidatorResult<SrcObjectType>> getValidateObservable() {
        return this.input.observable()
                .map(new Func1<PolicyInputType, ValidatorResult<SrcObjectType>>() {
                    @Override
                    public ValidatorResult<SrcObjectType> call(PolicyInputType value) {
                        return new ValidatorResult<SrcObjectType>(Validator.this.policy.isPassed(value), Validator.this.input.getSrc());
                    }
                });
    }
}
