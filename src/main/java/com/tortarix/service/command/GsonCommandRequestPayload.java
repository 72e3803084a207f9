package com.tortarix.service.command;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Decodes the request payload as JSON using the type given by gsonType.
 */
public abstract class GsonCommandRequestPayload<GsonType> extends CommandRequestPayload<GsonType> {

  public GsonCommandRequestPayload(CommandRawRequest command) {
    super(command);
  }

  @Override
  public GsonType payload () {
    // Any decoding failure returns null, so callers must handle null for bad or missing JSON.
    try {
      return new Gson().fromJson(this.commandRawRequest.getPayload(), gsonType());
    } catch (Exception e) {
      return null;
    }
  }

  protected abstract Type gsonType ();
}
