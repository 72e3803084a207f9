/*
 * Callbacks for download start, completion, failure and progress percentage.
 */
package com.tortarix.app.util.download;

public interface  IDownloader {

    public void onStart(DownloaderWrapper info);

    public void onComplete(DownloaderWrapper info);

    public void onFail(DownloaderWrapper info);

    public void onProgress(float percent);

}
