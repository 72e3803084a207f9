// Stand-in for React Native's com.facebook.react.bridge.JavaScriptModule (no JS engine here): the
// marker of an interface whose calls go to JS (see ReactContext.getJSModule).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
