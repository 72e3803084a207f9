// Stand-in for androidx.drawerlayout.widget.DrawerLayout: the support library 28.0.0 class
// android.support.v4.widget.DrawerLayout under the androidx name.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

    /**
     * Only the inflation constructor is here; the androidx class can also be built from a Context
     * alone or with a default style.
     */
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
