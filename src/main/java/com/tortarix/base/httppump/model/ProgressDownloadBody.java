/*
 * Wraps a response body so every read of its source is counted and reported to the shared subject
 * as HttpDownloadProgress events. The buffered source is built once and cached, so all reads go
 * through one ForwardingSource and one running byte count. Reports are throttled by time, and an
 * extra report is sent whenever the count equals the declared content length.
 */
package com.tortarix.base.httppump.model;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import rx.subjects.Subject;

public class ProgressDownloadBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final Subject<HttpNotify, HttpNotify> progressNotify;
    private BufferedSource bufferedSource;
    private Request request;

    private long lastReportProgressAt;
    private long progressDelay;


    public ProgressDownloadBody(Request request, ResponseBody responseBody, Subject<HttpNotify, HttpNotify> progressNotify) {
        this.request = request;
        this.responseBody = responseBody;
        this.progressNotify = progressNotify;

        this.lastReportProgressAt = System.currentTimeMillis();
        // Throttle window in milliseconds; a report needs strictly more than 5000 ms since the
        // previous one or since construction.
        this.progressDelay = 5 * 1000;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Caching matters: a second wrapper would start its own byte count at zero.
        if (bufferedSource == null) bufferedSource = Okio.buffer(source(responseBody.source()));
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which must not reduce the running total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                // check and push progress event
                long currentReportAt = System.currentTimeMillis();

                // Built at t=0 with reads at 3000 and 5001 ms, only the 5001 ms read reports, and
                // the next report needs a read after 10001 ms.
                if (currentReportAt - lastReportProgressAt > progressDelay) {
                    progressNotify.onNext(new HttpDownloadProgress(request, responseBody.contentLength(), totalBytesRead, bytesRead == -1));
                    lastReportProgressAt = currentReportAt;
                }

                // With a length of 1000, the read that reaches 1000 sends finished=false, and the
                // following read that returns -1 leaves the total at 1000 and sends finished=true;
                // a length of -1 never matches.
                if (totalBytesRead == responseBody.contentLength()) {
                    Logger.e("pub progress %d/%d", totalBytesRead, responseBody.contentLength());
                    progressNotify.onNext(new HttpDownloadProgress(request, responseBody.contentLength(), totalBytesRead, bytesRead == -1));
                }

                return bytesRead;
            }
        };
    }

}
