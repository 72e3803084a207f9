// Stand-in for androidx.recyclerview.widget.RecyclerView: the support library 28.0.0 class
// android.support.v7.widget.RecyclerView under the androidx name.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends android.support.v7.widget.RecyclerView {

    /**
     * Only the inflation constructor is here; the androidx class also has Context-only and
     * default-style forms.
     */
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
