/*
 * Plain settings holder for thread count, retries and timeouts.
 */
package com.tortarix.app.util.download;

public class DownloaderConfig {
    public int threadNum;
    public int retryTimes;
    public int connectTimeout;
    public int readTimeout;
}
