/*
 * Download progress event tagged DownloadProgress, holding the body's declared length, bytes read
 * so far, and whether the read that produced it hit end of stream.
 */
package com.tortarix.base.httppump.model;

import okhttp3.Request;

public class HttpDownloadProgress extends HttpProgress {

    private long totalBytes = 0;
    private long totalBytesRead = 0;
    private boolean finished = false;

    public HttpDownloadProgress(Request request, long totalBytes, long totalBytesRead, boolean finished) {
        super(request, HttpNotify.HttpNotifyType.DownloadProgress);

        this.totalBytes = totalBytes;
        this.totalBytesRead = totalBytesRead;
        this.finished = finished;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    public long getTotalBytesRead() {
        return totalBytesRead;
    }

    /**
     * Comes from ResponseBody.contentLength(), so it is -1 when the length is unknown.
     */
    public long getTotalBytes() {
        return totalBytes;
    }
}
