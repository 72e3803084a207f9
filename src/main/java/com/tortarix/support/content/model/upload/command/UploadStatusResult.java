/*
 * Carries the upload count; a positive count shows the upload notification, any other count
 * cancels it.
 */
package com.tortarix.support.content.model.upload.command;

public class UploadStatusResult {
    private Integer count;

    public UploadStatusResult(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }
}
