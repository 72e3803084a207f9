// Stand-in for CodePush's com.microsoft.codepush.react.DownloadProgressCallback (not served here):
// only the type of downloadPackage's progress parameter, for which the app passes null.
package com.microsoft.codepush.react;

public interface DownloadProgressCallback {
}
