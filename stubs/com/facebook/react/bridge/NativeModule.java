// Stand-in for React Native's com.facebook.react.bridge.NativeModule (no JS engine here): a module
// that JS reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
