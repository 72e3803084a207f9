// Stand-in for androidx.recyclerview.widget.GridLayoutManager: the support library 28.0.0 class
// android.support.v7.widget.GridLayoutManager under the androidx name.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    /**
     * Only the span-count form is here; the androidx class also has attribute and orientation
     * forms.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
