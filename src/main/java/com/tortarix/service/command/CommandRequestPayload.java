package com.tortarix.service.command;

/**
 * Base for decoding the payload of an incoming raw request into a typed value.
 */
public abstract class CommandRequestPayload<PayloadType> {

  CommandRawRequest commandRawRequest;

  public CommandRequestPayload(CommandRawRequest command) {
    this.commandRawRequest = command;
  }

  /**
   * Returns the decoded payload; subclasses choose the type.
   */
  public abstract PayloadType payload ();
}
