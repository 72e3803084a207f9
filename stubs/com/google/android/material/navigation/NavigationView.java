// Stand-in for com.google.android.material.navigation.NavigationView: the support library 28.0.0 class
// android.support.design.widget.NavigationView under the Material Components name.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;

public class NavigationView extends android.support.design.widget.NavigationView {

    /**
     * Material's class also offers a Context-only constructor.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
