// Stand-in for com.google.android.material.tabs.TabLayout: the support library 28.0.0 class
// android.support.design.widget.TabLayout under the Material Components name.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;

public class TabLayout extends android.support.design.widget.TabLayout {

    /**
     * Material's class also offers a Context-only constructor.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
