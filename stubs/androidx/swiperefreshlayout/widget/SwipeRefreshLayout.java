// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout: the support library 28.0.0 class
// android.support.v4.widget.SwipeRefreshLayout under the androidx name.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /**
     * Only the inflation constructor is here; the androidx class can also be built from a Context
     * alone.
     */
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
