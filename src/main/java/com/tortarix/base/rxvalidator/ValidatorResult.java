/*
 * Pairs a pass flag with the object that was checked; both are set once in the constructor and
 * only read afterwards.
 */
package com.tortarix.base.rxvalidator;

public class ValidatorResult<SrcObjectType> {
    protected Boolean passed;
    protected SrcObjectType src;
    public ValidatorResult(Boolean passed, SrcObjectType src){
        this.passed = passed;
        this.src = src;
    }

    public Boolean isPassed() {
        return passed;
    }

    public SrcObjectType getSrc() {
        return src;
    }
}
