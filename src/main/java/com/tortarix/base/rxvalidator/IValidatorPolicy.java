/*
 * A rule deciding whether one input value passes; Validator calls it once per value.
 */
package com.tortarix.base.rxvalidator;

public interface IValidatorPolicy<PolicyInputType> {
    public Boolean isPassed(PolicyInputType input);
}
