/*
 * Extends the CodePush React Native plugin so the JS bundle is chosen by comparing the running app
 * version with the installed package. It also exposes the plugin's protected update, telemetry and
 * settings managers to other code. The constructor lets the superclass build those managers first,
 * then creates a ReactOfflineManager that receives this instance.
 */
package com.tortarix.support.offline.model.codepush;

import android.content.Context;

import com.tortarix.support.offline.service.ReactOfflineManager;
import com.microsoft.codepush.react.CodePush;
import com.microsoft.codepush.react.CodePushTelemetryManager;
import com.microsoft.codepush.react.CodePushUnknownException;
import com.microsoft.codepush.react.CodePushUpdateManager;
import com.microsoft.codepush.react.CodePushUtils;
import com.microsoft.codepush.react.SettingsManager;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public class TortarixCodePush extends CodePush {

    protected ReactOfflineManager reactOfflineManager;

    public TortarixCodePush(String deploymentKey, Context applicationContext, boolean isDebugMode, String serverUrl) {
        super(deploymentKey, applicationContext, isDebugMode, serverUrl);
        // Created after super() so the offline manager is handed a CodePush instance whose
        // managers already exist.
        reactOfflineManager = new ReactOfflineManager(applicationContext, this);
    }

    public CodePushUpdateManager getUpdateManager() {
        return mUpdateManager;
    }

    public CodePushTelemetryManager getTelemetryManager() {
        return mTelemetryManager;
    }

    public SettingsManager getSettingsManager() {
        return mSettingsManager;
    }

    public ReactOfflineManager getReactOfflineManager() {
        return reactOfflineManager;
    }

    @Override
    public String getJSBundleFileInternal(String assetsBundleFileName) {
        // Stored first because getAssetsBundleFileName() on the next call reads this field.
        this.mAssetsBundleFileName = assetsBundleFileName;
        String binaryJsBundleUrl = "assets://" + assetsBundleFileName;
        try {
            String packageFilePath = mUpdateManager.getCurrentPackageBundlePath(this.getAssetsBundleFileName());

            if (packageFilePath == null) {
                Logger.d("CodePush: %s", binaryJsBundleUrl);
                return binaryJsBundleUrl;
            }

            JSONObject packageMetadata = this.mUpdateManager.getCurrentPackage();
            // A missing key yields null, and sAppVersion.equals(null) is false, so a package
            // without appVersion also falls back to the asset.
            String appVersion = packageMetadata.optString("appVersion", null);
            // 安装包版本与CodePush包的appVersion不一致时, 使用apk中的资源
            if (!isUsingTestConfiguration()
                    && !sAppVersion.equals(appVersion)) {

                if (!mIsDebugMode || !sAppVersion.equals(appVersion)) {
                    // Clears installed updates so the mismatched package is not found again on
                    // later calls.
                    clearUpdates();
                }
                CodePushUtils.logBundleUrl(binaryJsBundleUrl);
                Logger.d("CodePush: %s", binaryJsBundleUrl);
                return binaryJsBundleUrl;

            }

            CodePushUtils.logBundleUrl(packageFilePath);
            Logger.d("CodePush: %s", packageFilePath);
            return packageFilePath;

        } catch (NumberFormatException e) {
            throw new CodePushUnknownException("Error in reading binary modified date from package metadata", e);
        }
    }


}
