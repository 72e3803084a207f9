// Stand-in for androidx.recyclerview.widget.DividerItemDecoration: the support library 28.0.0 class
// android.support.v7.widget.DividerItemDecoration under the androidx name.
package androidx.recyclerview.widget;

import android.content.Context;

public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
