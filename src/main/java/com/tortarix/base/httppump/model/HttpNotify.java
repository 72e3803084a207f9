/*
 * Base event for the HTTP pipeline: the request it concerns plus a type tag. Subscribers test the
 * tag with is() to pick the concrete subclass before casting, since all event kinds share one
 * stream.
 */
package com.tortarix.base.httppump.model;

import okhttp3.Request;

public class HttpNotify {

    private HttpNotifyType progressType;
    private Request request;

    public HttpNotify(Request request, HttpNotifyType progressType) {
        this.request = request;
        this.progressType = progressType;
    }

    public boolean is(HttpNotifyType type) {
        return type == this.progressType;
    }

    public Request getRequest() {
        return request;
    }

    public HttpNotifyType getProgressType() {
        return progressType;
    }


    public enum HttpNotifyType {
        UploadProgress, DownloadProgress, Fail, Success
    }
}
