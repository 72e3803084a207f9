// Stand-in for React Native's com.facebook.react.bridge.WritableArray (no JS engine here): a list
// that native code fills with JSON-like values for JS.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {

    void pushNull();

    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushInt(int value);

    void pushString(String value);

    void pushArray(ReadableArray value);

    void pushMap(ReadableMap value);
}
