// Stand-in for androidx.appcompat.widget.Toolbar: the framework android.widget.Toolbar under the
// androidx name, so that AppCompatActivity.setSupportActionBar can hand it to setActionBar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
