package com.tortarix.service.command;

import rx.Observable;

/**
 * Handles raw requests for one namespace and replies with string bodies.
 */
public interface ICommandHandler {

  public Observable<String> exec (CommandRawRequest request);

  /**
   * The namespace whose requests this handler accepts.
   */
  public String getCommandNamespace ();

}
