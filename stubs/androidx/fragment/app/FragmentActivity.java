// Stand-in for androidx.fragment.app.FragmentActivity: the support library 28.0.0 class
// android.support.v4.app.FragmentActivity under the androidx name.
package androidx.fragment.app;

public class FragmentActivity extends android.support.v4.app.FragmentActivity {
}
