/*
 * Failure event of type Fail, emitted when OkHttp reports an asynchronous call as failed; it keeps
 * the Call and the IOException alongside the request.
 */
package com.tortarix.base.httppump.model;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class HttpFail extends HttpNotify {

    private Call call;
    private IOException exception;

    public HttpFail(Request request, Call call, IOException exception) {
        super(request, HttpNotify.HttpNotifyType.Fail);

        this.call = call;
        this.exception = exception;
    }

    public Call getCall() {
        return call;
    }

    public IOException getException() {
        return exception;
    }
}
