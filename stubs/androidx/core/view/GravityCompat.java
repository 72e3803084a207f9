// Stand-in for androidx.core.view.GravityCompat: the constant of the support library 28.0.0 class
// android.support.v4.view.GravityCompat (final there).
package androidx.core.view;

public final class GravityCompat {

    public static final int START = android.support.v4.view.GravityCompat.START;

    private GravityCompat() {
    }
}
