// Stand-in for CodePush's com.microsoft.codepush.react.DownloadProgressCallback (not served here):
// told the bytes received so far and the total (-1 when the server gives no length).
package com.microsoft.codepush.react;

public interface DownloadProgressCallback {
    void call(long receivedBytes, long totalBytes);
}
