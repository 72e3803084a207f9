package com.tortarix.service.command;

/**
 * Holds the code and body of the latest raw reply; subclasses turn the body into a typed value.
 */
public abstract class CommandResponse<ResponseType> {

  /**
   * Stays 0 until fromRawResponse is called.
   */
  int responseCode = 0;

  String rawResponse;

  /**
   * Overwrites any earlier code and body, so only the latest reply is kept.
   */
  public void fromRawResponse(CommandRawResponse rawResponse) {
    this.responseCode = rawResponse.getResponseCode();
    this.rawResponse  = rawResponse.getBody();
  }

  abstract ResponseType response ();
}
