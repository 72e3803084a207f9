// Stand-in for androidx.databinding's DataBindingUtil: a small working replacement written from
// what the generated classes and activities call.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates / binds data-bound layouts through the app's mapper. The mapper
 * (com.tortarix.nebula.DataBinderMapperImpl, plus the mappers its collectDependencies() names) is
 * loaded by class name, not referred to at compile time; if it cannot be loaded, asking for a
 * binding throws an IllegalStateException saying so.
 */
public class DataBindingUtil {
    /** Class name of the app's generated mapper. */
    static final String APP_MAPPER_CLASS = "com.tortarix.nebula.DataBinderMapperImpl";

    private static final DataBinderMapper mapper = new MergedDataBinderMapper(APP_MAPPER_CLASS);

    private DataBindingUtil() {
    }

    /** Always null here: the app sets no default component. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, null);
    }

    /**
     * Inflates the layout and returns its binding, or null when the layout is not a data-bound
     * one. When the views are attached to parent, the views added to it are the ones bound.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindAdded(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        return (T) mapper.getDataBinder(bindingComponent, roots, layoutId);
    }

    /** Sets the activity's content to the layout and binds the views added to android.R.id.content. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        return bindAdded(null, contentView, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindAdded(DataBindingComponent component,
            ViewGroup parent, int startChildren, int layoutId) {
        final int endChildren = parent.getChildCount();
        final int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return bind(component, children, layoutId);
    }
}
