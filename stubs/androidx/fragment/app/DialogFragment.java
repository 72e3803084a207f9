// Stand-in for androidx.fragment.app.DialogFragment: the support library 28.0.0 class
// android.support.v4.app.DialogFragment under the androidx name.
package androidx.fragment.app;

public class DialogFragment extends android.support.v4.app.DialogFragment {
}
