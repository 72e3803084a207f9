package com.tortarix.service.command;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Decodes the raw reply body as JSON using the type given by gsonType.
 */
public abstract class GsonCommandResponse<GsonType> extends CommandResponse<GsonType> {

  public GsonCommandResponse () {

  }

  @Override
  public GsonType response() {
    // Returns null if the body is absent or does not parse as the given type.
    try {
      return new Gson().fromJson(this.rawResponse, this.gsonType());
    } catch (Exception e) {
      return null;
    }
  }

  protected abstract Type gsonType ();
}
