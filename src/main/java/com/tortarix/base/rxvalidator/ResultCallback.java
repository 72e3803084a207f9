/*
 * Listener handed a ValidatorResult; Validator calls its registered listeners as results flow.
 */
package com.tortarix.base.rxvalidator;

public interface ResultCallback<SrcType> {
    public void call(ValidatorResult<SrcType> result);
}
