// Stand-in for CodePush's com.microsoft.codepush.react.CodePushTelemetryManager (not served here):
// the app only hands the type around (TortarixCodePush, ReactOfflineManager) and calls none of it.
package com.microsoft.codepush.react;

public class CodePushTelemetryManager {
}
