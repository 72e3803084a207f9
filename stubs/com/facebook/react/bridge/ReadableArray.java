// Stand-in for React Native's com.facebook.react.bridge.ReadableArray (no JS engine here): a list
// passed between native code and JS.
package com.facebook.react.bridge;

public interface ReadableArray {
}
