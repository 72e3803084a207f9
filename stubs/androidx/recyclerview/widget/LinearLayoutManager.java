// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: the support library 28.0.0 class
// android.support.v7.widget.LinearLayoutManager under the androidx name.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    /**
     * Only the Context form is here; the androidx class also takes orientation and reverse flags,
     * or attributes.
     */
    public LinearLayoutManager(Context context) {
        super(context);
    }
}
