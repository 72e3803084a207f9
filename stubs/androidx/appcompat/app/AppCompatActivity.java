// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity whose support action
// bar is the framework action bar (Activity.setActionBar / getActionBar).
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns null when the activity has no action bar, i.e. before setSupportActionBar.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // Gives a new wrapper on every call, while AppCompatActivity keeps a single ActionBar
        // instance.
        return actionBar != null ? new ActionBar(actionBar) : null;
    }

    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }
}
