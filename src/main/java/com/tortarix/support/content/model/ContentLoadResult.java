/*
 * Holds the outcome of a content load: a ContentLoadStatus plus either the Content, a
 * ContentExecuteException, or neither, depending on the constructor used. Percent carries download
 * progress and defaults to 0. Each setter can change these fields after construction.
 */
package com.tortarix.support.content.model;

public class ContentLoadResult {

  public enum ContentLoadStatus {
    LOCAL_CONTENT_NOT_FOUND,
    LOCAL_CONTENT_LOADED,
    REMOTE_CONTENT_NOT_FOUND,
    REMOTE_CONTENT_DOWNLOADING,
    REMOTE_CONTENT_DOWNLOAD_FAILED,
    REMOTE_CONTENT_DOWNLOAD_SUCCESS,
  }

  ContentLoadStatus contentLoadStatus;
  Content content;
  ContentExecuteException exception;
  /**
   * Progress value starts at 0 and changes only through setPercent.
   */
  int percent = 0;

  public ContentLoadResult(ContentLoadStatus status) {
    this.contentLoadStatus = status;
    this.content = null;
    this.exception = null;
  }

  /**
   * Used when a status comes with loaded content. The exception stays null.
   */
  public ContentLoadResult(ContentLoadStatus status, Content content) {
    this.contentLoadStatus = status;
    this.content = content;
    this.exception = null;
  }

  /**
   * Used for failure statuses. The content stays null.
   */
  public ContentLoadResult(ContentLoadStatus status, ContentExecuteException exception) {
    this.contentLoadStatus = status;
    this.content = null;
    this.exception = exception;
  }

  public boolean isAccessible() {
    // Only REMOTE_CONTENT_DOWNLOAD_SUCCESS counts, so LOCAL_CONTENT_LOADED returns false. A status
    // set to null through the setter makes this throw.
    return this.contentLoadStatus.equals(ContentLoadStatus.REMOTE_CONTENT_DOWNLOAD_SUCCESS);
  }

  public ContentLoadStatus getContentLoadStatus() {
    return contentLoadStatus;
  }

  public void setContentLoadStatus(ContentLoadStatus contentLoadStatus) {
    this.contentLoadStatus = contentLoadStatus;
  }

  public Content getContent() {
    return content;
  }

  public void setContent(Content content) {
    this.content = content;
  }

  public ContentExecuteException getException() {
    return exception;
  }

  public void setException(ContentExecuteException exception) {
    this.exception = exception;
  }

  public int getPercent() {
    return percent;
  }

  public void setPercent(int percent) {
    this.percent = percent;
  }

}
