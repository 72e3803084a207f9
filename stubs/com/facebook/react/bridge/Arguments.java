// Stand-in for React Native's com.facebook.react.bridge.Arguments (no JS engine here): makes the
// maps and arrays that native code sends to JS.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
