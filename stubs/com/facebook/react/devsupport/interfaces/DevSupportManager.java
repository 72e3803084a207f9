// Stand-in for React Native's com.facebook.react.devsupport.interfaces.DevSupportManager (no JS
// engine here): the developer tools of a ReactInstanceManager.
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {

    void handleReloadJS();
}
