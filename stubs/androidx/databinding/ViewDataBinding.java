// Stand-in for androidx.databinding's ViewDataBinding: a small working replacement written from
// what the generated classes call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Base class of the generated bindings.
 *
 * <p>Rebinding: {@link #requestRebind()} runs {@link #executePendingBindings()} at once when called
 * on the main thread (unlike the real runtime, which posts it to the next frame), and posts it to
 * the main looper when called from another thread. So under Robolectric a change made on the test
 * (main) thread shows in the views right away, without idling the looper.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String BOUND_VIEW_TAG = "binding_";

    /** Stands in for the real runtime's IncludedLayouts; no layout of this app uses includes. */
    protected static class IncludedLayouts {
    }

    private final View rootView;
    private final FieldListener[] fieldListeners;

    /** Guards re-entry: a rebind asked for while executing is picked up by the running loop. */
    private boolean executing;
    /** True while a rebind posted from another thread has not run yet. */
    private boolean rebindPosted;

    private final Runnable postedRebind = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                rebindPosted = false;
            }
            executePendingBindings();
        }
    };

    /** The component is always null here (nothing of this app uses one), so it is not kept. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        rootView = root;
        fieldListeners = new FieldListener[localFieldCount];
    }

    // ---- implemented by the generated *BindingImpl classes ----

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    // ---- runtime ----

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return rootView;
    }

    /** Marks the root view as bound by this binding (its tag becomes this binding). */
    protected void setRootTag(View view) {
        // The binding goes into the view's plain tag and replaces the layout tag string there.
        // Androidx keeps it under the keyed tag R.id.dataBinding and leaves the plain tag
        // untouched.
        view.setTag(this);
    }

    static ViewDataBinding getBinding(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof ViewDataBinding) {
                return (ViewDataBinding) tag;
            }
        }
        return null;
    }

    /**
     * Asks for the views to be brought up to date: at once on the main thread, otherwise posted
     * to the main looper (a second request before the posted one runs is folded into it).
     */
    protected void requestRebind() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
            return;
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        new Handler(Looper.getMainLooper()).post(postedRebind);
    }

    /**
     * Runs executeBindings() while hasPendingBindings() is true. Must be called on the main thread.
     * A call made from inside executeBindings (e.g. a two-way binding writing back to its field)
     * returns at once; the loop here then runs executeBindings again for what it marked dirty.
     */
    public void executePendingBindings() {
        if (executing) {
            return;
        }
        executing = true;
        try {
            // Androidx runs executeBindings once per call and answers a re-entrant call with
            // requestRebind. This loop instead repeats here until nothing is pending.
            while (hasPendingBindings()) {
                executeBindings();
            }
        } finally {
            executing = false;
        }
    }

    /**
     * Watches observable as local field localFieldId: a change calls onFieldChange(localFieldId,
     * observable, propertyId) and, when that returns true, requestRebind(). Registering another
     * observable (or null) for the same id stops watching the previous one.
     *
     * @return true when a new registration was made
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener current = fieldListeners[localFieldId];
        if (observable == null) {
            unregisterFrom(localFieldId);
            // Returns false even when a listener was removed, while androidx returns whether one
            // was.
            return false;
        }
        if (current != null) {
            if (current.target == observable) {
                return false;
            }
            unregisterFrom(localFieldId);
        }
        FieldListener listener = new FieldListener(this, localFieldId, observable);
        fieldListeners[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private boolean unregisterFrom(int localFieldId) {
        FieldListener listener = fieldListeners[localFieldId];
        if (listener == null) {
            return false;
        }
        fieldListeners[localFieldId] = null;
        listener.target.removeOnPropertyChangedCallback(listener);
        return true;
    }

    private void handleFieldChange(FieldListener listener, Object sender, int propertyId) {
        if (fieldListeners[listener.fieldId] != listener) {
            return; // replaced in the meantime
        }
        if (onFieldChange(listener.fieldId, sender, propertyId)) {
            requestRebind();
        }
    }

    /** Holds the binding weakly, so a view model does not keep the views alive. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        final WeakReference<ViewDataBinding> owner;
        final int fieldId;
        final Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            owner = new WeakReference<>(binding);
            fieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = owner.get();
            if (binding == null) {
                target.removeOnPropertyChangedCallback(this);
                return;
            }
            binding.handleFieldChange(this, sender, propertyId);
        }
    }

    // ---- static helpers called by the generated classes ----

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the whole view tree under root and returns an array of numBindings views: the root
     * goes to index 0 when its tag is a layout tag ("layout/name_0"), a view tagged "binding_N" to
     * index N, and a view whose id is a key of viewsWithIds to the index it maps to. Subtrees
     * whose root already has a binding are skipped. Included layouts are not looked at (the app's
     * layouts have none, so includes is always null).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tagObj = view.getTag();
        String tag = tagObj instanceof String ? (String) tagObj : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            index = underscore > 0 ? parseIndex(tag, underscore + 1) : -1;
            if (index < 0) {
                index = 0;
            }
        } else if (tag != null && tag.startsWith(BOUND_VIEW_TAG)) {
            index = parseIndex(tag, BOUND_VIEW_TAG.length());
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Parses the decimal number from start to the end of s, or returns -1. */
    private static int parseIndex(String s, int start) {
        if (start >= s.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }
}
