// Stand-in for React Native's com.facebook.react.ReactRootView (no JS engine here): the view shows
// the name of the module that it was started with, and keeps the launch properties.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.annotation.Nullable;

public class ReactRootView extends FrameLayout {

    private @Nullable Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle initialProperties) {
        mAppProperties = initialProperties;
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
        TextView moduleView = new TextView(getContext());
        moduleView.setText(moduleName);
        addView(moduleView);
    }

    public void unmountReactApplication() {
        // Only the child views go, while React Native also detaches this root view from its
        // instance manager.
        removeAllViews();
    }

    public @Nullable Bundle getAppProperties() {
        return mAppProperties;
    }
}
