/*
 * Checked exception that carries an int error code alongside its message, so a failure reason
 * survives as a number.
 */
package com.tortarix.service.command;

/**
 * Error of a command, sent back to the client inside a CommandRawResponse (code 99). The code and
 * the message are plain fields, so Gson writes them into the response broadcast and reads them
 * back on the client side.
 */
public class CommandExecuteException extends Exception {

  /**
   * Codes 1 to 4 separate a failed send, a failed processing step, a missing handler and a missing
   * action handler.
   */
  public static int COMMAND_SEND_ERROR = 1;
  public static int COMMAND_PROCESS_ERROR = 2;
  public static int COMMAND_HANDLER_NOT_FOUND = 3;
  public static int COMMAND_ACTION_HANDLER_NOT_FOUND = 4;

  int errCode;

  /**
   * The message goes to Exception and the code is kept in errCode.
   */
  public CommandExecuteException(int errCode, String errMessage) {
    super(errMessage);
    this.errCode = errCode;
  }

  public int getErrCode() {
    return errCode;
  }
}
