/*
 * Plain holder for one upload task. The no-argument constructor and setters let it be filled field
 * by field, while the full constructor builds a task in one step.
 */
package com.tortarix.support.content.model.upload;

/**
 * Entity of table "CONTENT_UPLOAD_TASK": one upload of a stored content, keyed by its URID.
 */
public class ContentUploadTask {

    /**
     * Stored as the ordinal in the STATUS column.
     */
    public enum ContentUploadTaskStatus {
        /**
         * Only the ordinal is stored (pending 0, uploading 1, done 2). Reordering or inserting
         * constants therefore changes the meaning of rows already stored.
         */
        pending,
        uploading,
        done,
    }

    private String originalFileName;
    private String md5;
    private String path;
    private String urid;
    /**
     * Holds the ordinal as a raw int; nothing here checks that it lies in 0 to 2.
     */
    private int status;

    public ContentUploadTask() {
    }

    /**
     * status is the raw ordinal, for example ContentUploadTaskStatus.uploading.ordinal(), which is
     * 1.
     */
    public ContentUploadTask(String originalFileName, String md5, String path, String urid, int status) {
        this.originalFileName = originalFileName;
        this.md5 = md5;
        this.path = path;
        this.urid = urid;
        this.status = status;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrid() {
        return urid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
