// Stand-in for com.google.android.material.appbar.AppBarLayout: the support library 28.0.0 class
// android.support.design.widget.AppBarLayout under the Material Components name.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

public class AppBarLayout extends android.support.design.widget.AppBarLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
