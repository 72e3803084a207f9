// Stand-in for CodePush's com.microsoft.codepush.react.CodePush (not served here): the members that
// TortarixCodePush extends and ReactOfflineManager calls, over a working CodePushUpdateManager.
package com.microsoft.codepush.react;

import android.content.Context;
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

    private final Context mContext;
    private final String mDeploymentKey;
    private final String mServerUrl;

    public CodePush(String deploymentKey, Context context, boolean isDebugMode, String serverUrl) {
        mContext = context;
        mDeploymentKey = deploymentKey;
        mIsDebugMode = isDebugMode;
        mServerUrl = serverUrl;
        mUpdateManager = new CodePushUpdateManager(context.getFilesDir().getAbsolutePath());
        mTelemetryManager = new CodePushTelemetryManager();
        mSettingsManager = new SettingsManager(context);
        try {
            sAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new CodePushUnknownException("Unable to get package info for " + context.getPackageName(), e);
        }
    }

    /** The installed package's bundle when there is one, else the asset of that name. */
    public String getJSBundleFileInternal(String assetsBundleFileName) {
        mAssetsBundleFileName = assetsBundleFileName;
        String packageFilePath = mUpdateManager.getCurrentPackageBundlePath(assetsBundleFileName);
        String bundleUrl = packageFilePath != null ? packageFilePath : "assets://" + assetsBundleFileName;
        CodePushUtils.logBundleUrl(bundleUrl);
        return bundleUrl;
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
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            throw new CodePushUnknownException("Unable to get package info for " + mContext.getPackageName(), e);
        }
    }
}
