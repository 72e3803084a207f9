// Stand-in for androidx.viewpager.widget.PagerAdapter: the support library 28.0.0 class
// android.support.v4.view.PagerAdapter under the androidx name.
package androidx.viewpager.widget;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
