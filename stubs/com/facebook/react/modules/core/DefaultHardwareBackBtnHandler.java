// Stand-in for React Native's com.facebook.react.modules.core.DefaultHardwareBackBtnHandler (no JS
// engine here): the host's back action, run when JS does not take the back button.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
