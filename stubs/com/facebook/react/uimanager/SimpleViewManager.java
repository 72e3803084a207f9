// Stand-in for React Native's com.facebook.react.uimanager.SimpleViewManager (no JS engine here): a
// view manager whose views lay out no children of their own.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
