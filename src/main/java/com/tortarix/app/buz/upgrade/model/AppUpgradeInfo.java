/*
 * Gson model of the update response. Snake_case JSON keys map through SerializedName, while forced
 * uses its field name.
 */
package com.tortarix.app.buz.upgrade.model;

import com.google.gson.annotations.SerializedName;

public class AppUpgradeInfo {

    /**
     * 1 marks a mandatory update, which UpgradeHelper shows as a non-cancelable dialog.
     */
    public int forced;

    @SerializedName("download_url")
    public String downloadUrl;

    @SerializedName("version_log")
    public String versionLog;

    @SerializedName("app_version")
    public String appVersion;

    /**
     * UpgradeHelper divides this by 1000 twice for its megabyte label.
     */
    @SerializedName("file_size")
    public long fileSize;

    @Override
    public String toString() {
        return "AppUpgradeInfo{" +
                "forced=" + forced +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", versionLog='" + versionLog + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }
}
