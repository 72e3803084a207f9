// Stand-in for React Native's com.facebook.react.ReactApplication (no JS engine here): the
// interface of a host that owns a ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
