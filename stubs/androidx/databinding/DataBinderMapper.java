// Stand-in for androidx.databinding's DataBinderMapper: a small working replacement written from
// what the generated mapper overrides.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout id (and the root view(s) inflated from it) to its generated binding. A mapper
 * returns null / 0 for layouts that are not its own, so several mappers can be chained.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId);

    /** Returns the layout id for a root tag such as "layout/main_activity_0", or 0. */
    public abstract int getLayoutId(String tag);

    /** Returns the BR name for a variable id, or null. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on; they are consulted too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
