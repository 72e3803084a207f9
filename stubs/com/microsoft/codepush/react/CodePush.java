// Stand-in for CodePush's com.microsoft.codepush.react.CodePush (not served here): the members that
// TortarixCodePush extends and ReactOfflineManager calls, over a working CodePushUpdateManager.
package com.microsoft.codepush.react;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Holds the deployment settings and the managers. Packages are kept under the app's files dir;
 * with none installed the bundle shipped in the APK's assets is used.
 */
public class CodePush {

    protected static String sAppVersion;

    protected String mAssetsBundleFileName;
    protected final boolean mIsDebugMode;
    protected CodePushUpdateManager mUpdateManager;
    protected CodePushTelemetryManager mTelemetryManager;
    protected SettingsManager mSettingsManager;

    private final String mDeploymentKey;
    private final String mServerUrl;
    private final long mApkUpdateTime;

    public CodePush(String deploymentKey, Context context, boolean isDebugMode, String serverUrl) {
        mDeploymentKey = deploymentKey;
        mIsDebugMode = isDebugMode;
        mServerUrl = serverUrl;
        mUpdateManager = new CodePushUpdateManager(context.getFilesDir().getAbsolutePath());
        mTelemetryManager = new CodePushTelemetryManager();
        mSettingsManager = new SettingsManager(context);
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new CodePushUnknownException("The app " + context.getPackageName()
                    + " cannot read its own version", e);
        }
        sAppVersion = info.versionName;
        mApkUpdateTime = info.lastUpdateTime;
    }

    /** The installed package's bundle when there is one, else the asset of that name. */
    public String getJSBundleFileInternal(String assetsBundleFileName) {
        // Takes the package bundle without checking it against the APK's version or update time,
        // and leaves mAssetsBundleFileName unset, unlike CodePush, which records that name and
        // falls back to the asset when the package is older than the binary.
        String packageFilePath = mUpdateManager.getCurrentPackageBundlePath(assetsBundleFileName);
        return packageFilePath != null ? packageFilePath : "assets://" + assetsBundleFileName;
    }

    public String getAssetsBundleFileName() {
        return mAssetsBundleFileName;
    }

    /** This stand-in has no test configuration: the app version check always applies. */
    protected static boolean isUsingTestConfiguration() {
        return false;
    }

    /** Removes every downloaded package and the pending-update state. */
    public void clearUpdates() {
        mUpdateManager.clearUpdates();
        mSettingsManager.removePendingUpdate();
    }

    public boolean isDebugMode() {
        return mIsDebugMode;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public String getDeploymentKey() {
        return mDeploymentKey;
    }

    public String getAppVersion() {
        return sAppVersion;
    }

    /** When the APK was installed or last updated, in milliseconds. */
    public long getBinaryResourcesModifiedTime() {
        return mApkUpdateTime;
    }
}
