/*
 * Gives a Validator its source object and the stream of values to check; each value from
 * observable() yields one result tied to getSrc().
 */
package com.tortarix.base.rxvalidator;

import rx.Observable;

public abstract class SrcInput<SrcObjectType, PolicyInputType> {
    SrcObjectType src;

    public SrcInput(SrcObjectType src) {
        this.src = src;
    }

    public SrcObjectType getSrc() {
        return src;
    }

    public abstract Observable<PolicyInputType> observable();
}
