package com.tortarix.support.web.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * PluginMethod annotation marks a plugin method that is exposed to JavaScript.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PluginMethod {
}
