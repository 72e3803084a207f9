/*
 * Immutable result of storing a file: its path relative to the storage root, the MD5 of its bytes
 * and a file name, as returned by both ContentStorageManager.commit methods.
 */
package com.tortarix.support.content.model.storage;

public class ContentCommitResult {
    private String path;
    private String md5;
    private String originalFileName;


    public ContentCommitResult(String path, String md5, String originalFileName) {
        this.path = path;
        this.md5 = md5;
        this.originalFileName = originalFileName;
    }

    public String getPath() {
        return path;
    }

    public String getMd5() {
        return md5;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }
}
