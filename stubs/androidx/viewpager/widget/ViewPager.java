// Stand-in for androidx.viewpager.widget.ViewPager: the support library 28.0.0 class
// android.support.v4.view.ViewPager under the androidx name.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

    /**
     * Only the inflation constructor is here; the androidx class can also be built from a Context
     * alone.
     */
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
