/*
 * Declares only a public static log tag and no actions of its own.
 */
package com.tortarix.support.web.model.plugin;

public class PayPlugin extends com.tortarix.support.web.model.XWebPlugin {
  public static String TAG = "PayPlugin";
}
