/*
 * Content is a row with the original file name, MD5, local path and urid, and a status stored as
 * an int ordinal of ContentStatus. Gson reads the file name from the JSON key original_filename.
 * isAccessible, downloading and downloadSuccess read or set that ordinal.
 */
package com.tortarix.support.content.model;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Content {

  /**
   * Status is saved as an ordinal, so reordering or inserting constants changes the meaning of
   * stored values. Succeed is 2 and DownloadProcessing is 4.
   */
  public enum ContentStatus {
    Pending,
    Processing,
    Succeed,
    Failed,

    // 客户端下载状态
    DownloadPending,
    DownloadProcessing,
    DownloadFailed,
  }

  public static String generateContentURID() {
    // The urid is a fixed prefix, a colon, then a random UUID, so each call returns a fresh key.
    return String.format("android_phonegap:%s", UUID.randomUUID().toString());
  }

  public Content() {

  }

  public Content(String originalFileName, String md5, String path, String urid, int status){
    this.originalFileName = originalFileName;
    this.md5 = md5;
    this.path = path;
    this.urid = urid;
    this.status = status;
  }

  @SerializedName("original_filename")
  String originalFileName;
  String md5;
  String path;
  String urid;
  int status;

  public String getOriginalFileName() {
    return originalFileName;
  }

  public void setOriginalFileName(String originalFileName) {
    this.originalFileName = originalFileName;
  }

  public String getMd5() {
    return md5;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getUrid() {
    return urid;
  }

  public void setUrid(String urid) {
    this.urid = urid;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public boolean isAccessible() {
    // Only Succeed counts as accessible. Any Download state, including DownloadProcessing, returns
    // false.
    return this.status == ContentStatus.Succeed.ordinal();
  }

  public void downloading() {
    setStatus(ContentStatus.DownloadProcessing.ordinal());
  }

  /**
   * A finished download reuses Succeed rather than a download-specific state, so isAccessible
   * becomes true.
   */
  public void downloadSuccess() {
    setStatus(ContentStatus.Succeed.ordinal());
  }
}
