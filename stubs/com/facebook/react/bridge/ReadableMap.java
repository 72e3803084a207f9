// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (no JS engine here): a map
// passed between native code and JS, read by key.
package com.facebook.react.bridge;

public interface ReadableMap {

    String getString(String name);

    ReadableMap getMap(String name);
}
