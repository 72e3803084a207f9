// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: the support library 28.0.0 class
// android.support.design.widget.CoordinatorLayout under the androidx name.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends android.support.design.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
