// Stand-in for React Native's com.facebook.react.bridge.Promise (no JS engine here): the JS
// promise that a native method settles.
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(String code, String message, Throwable e);
}
