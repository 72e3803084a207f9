// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout: the support library 28.0.0 class
// android.support.design.widget.CollapsingToolbarLayout under the Material Components name.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends android.support.design.widget.CollapsingToolbarLayout {

    /**
     * Material's class also offers a Context-only constructor.
     */
    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
