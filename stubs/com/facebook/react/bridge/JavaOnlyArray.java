// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyArray (no JS engine here): the
// ArrayList-backed list that Arguments.createArray gives.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray implements WritableArray {

    private final ArrayList<Object> items = new ArrayList<>();

    @Override
    public void pushNull() {
        items.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        items.add(value);
    }

    @Override
    public void pushDouble(double value) {
        items.add(value);
    }

    @Override
    public void pushInt(int value) {
        items.add(value);
    }

    @Override
    public void pushString(String value) {
        items.add(value);
    }

    @Override
    public void pushArray(ReadableArray value) {
        items.add(value);
    }

    @Override
    public void pushMap(ReadableMap value) {
        items.add(value);
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
