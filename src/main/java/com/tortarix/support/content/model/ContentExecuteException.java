/*
 * Exception carrying a numeric content error code and message, handed to CommandExecuteException.
 * The static fields hold the codes in use, which run from 100 to 104.
 */
package com.tortarix.support.content.model;

import com.tortarix.service.command.CommandExecuteException;

public class ContentExecuteException extends CommandExecuteException {

  public static int CONTENT_LOCAL_NOT_FOUND = 100;
  public static int CONTENT_REMOTE_NOT_FOUND = 101;
  public static int CONTENT_REMOTE_FETCH_ERROR = 102;

  public static int CONTENT_QUERY_RESP_JSON_ERROR = 103;
  public static int CONTENT_CREATE_UPLOAD_TASK_PAYLOAD_ERROR = 103;
  public static int CONTENT_DOWNLOAD_FAILED = 104;

  public ContentExecuteException(int errCode, String errMessage) {
    super(errCode, errMessage);
  }

}
