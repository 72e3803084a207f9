/*
 * An HttpNotify of type Success that carries the Call and the Response of a finished request. Only
 * the call has a getter.
 */
package com.tortarix.base.httppump.model;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Success event; call and response are taken from the OkHttp onResponse callback.
 */
public class HttpSuccess extends HttpNotify {

    private Call call;
    private Response response;

    public HttpSuccess(Request request, Call call, Response response) {
        super(request, HttpNotify.HttpNotifyType.Success);

        this.call = call;
        this.response = response;
    }

    public Call getCall() {
        return call;
    }
}
