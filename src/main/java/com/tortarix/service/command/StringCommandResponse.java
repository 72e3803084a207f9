package com.tortarix.service.command;

/**
 * Passes the raw body through unchanged, with no decoding.
 */
public class StringCommandResponse extends CommandResponse<String> {

  @Override
  String response() {
    return this.rawResponse;
  }
}
