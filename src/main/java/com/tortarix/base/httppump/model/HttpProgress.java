/*
 * Abstract progress event; subclasses decide through isFinished whether the transfer has ended.
 */
package com.tortarix.base.httppump.model;

import okhttp3.Request;

public abstract class HttpProgress extends HttpNotify {

    public HttpProgress(Request request, HttpNotifyType progressType) {
        super(request, progressType);
    }

    public abstract boolean isFinished();
}
