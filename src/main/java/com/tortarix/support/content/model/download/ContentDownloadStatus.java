/*
 * A value sent on the shared download subject, describing one content item as either a progress
 * snapshot with byte counts or a final state with isFinished and isSuccess set.
 */
package com.tortarix.support.content.model.download;

import com.tortarix.support.content.model.Content;

public class ContentDownloadStatus {
    Content content;
    long totalBytes;
    long totalBytesRead;
    boolean isFinished = false;
    boolean isSuccess = false;

    public ContentDownloadStatus(Content content, long totalBytes, long totalBytesRead, boolean isFinished, boolean isSuccess) {
        this.content = content;
        this.totalBytes = totalBytes;
        this.totalBytesRead = totalBytesRead;
        this.isFinished = isFinished;
        this.isSuccess = isSuccess;
    }

    /**
     * Used for the final status. Both counts are zero, so DownloadManager records 100 for a
     * finished status instead of computing a percent from it.
     */
    public ContentDownloadStatus(Content content, boolean isFinished, boolean isSuccess) {
        this.content = content;
        this.isFinished = isFinished;
        this.isSuccess = isSuccess;
        this.totalBytes = 0;
        this.totalBytesRead = 0;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Package-private key that DownloadManager compares with each subscriber's content urid to
     * split the shared stream.
     */
    String getContentURID() {
        return this.content.getUrid();
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getTotalBytesRead() {
        return totalBytesRead;
    }

    @Override
    public String toString() {
        return String.format(
                "ContentDownloadStatus@(isFinish: %b, isSuccess: %b, total: %d, read: %d)",
                this.isFinished,
                this.isSuccess,
                this.totalBytes,
                this.totalBytesRead
        );
    }
}
