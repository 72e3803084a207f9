// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (no JS engine here): makes
// the native view behind a JS component name.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

import javax.annotation.Nullable;

public abstract class ViewManager<T extends View, C> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** The direct events that the views send to JS, by event name; none unless a manager says so. */
    public @Nullable Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
