/*
 * Contract for a check that reports its outcomes as a stream of ValidatorResult values.
 */
package com.tortarix.base.rxvalidator;

import rx.Observable;

public interface IValidator<SrcObjectType> {
    public Observable<ValidatorResult> validate();
}
