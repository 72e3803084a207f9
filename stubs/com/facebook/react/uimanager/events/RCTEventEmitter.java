// Stand-in for React Native's com.facebook.react.uimanager.events.RCTEventEmitter (no JS engine
// here): the JS module through which a native view sends an event to its JS component.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nullable;

public interface RCTEventEmitter extends JavaScriptModule {

    /**
     * React Native's interface also declares receiveTouches.
     */
    void receiveEvent(int targetTag, String eventName, @Nullable WritableMap event);
}
