/*
 * Finds the list and the refresh layout in the inflated tree once, during construction. After that
 * it keeps only a dirty-flag word. invalidateAll marks that word and schedules a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.tortarix.nebula.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortarix.nebula.R;

/**
 * Only looks up the views of notification_message_list_layout; it has no variables and nothing is bound.
 */
public class NotificationMessageListLayoutBindingImpl extends NotificationMessageListLayoutBinding {

    /**
     * No included layouts, so mapBindings has nothing to expand beyond this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The list takes slot 1 and the refresh layout root slot 0, so the array size is 2.
        sViewsWithIds.put(R.id.list, 1);
    }

    public NotificationMessageListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree from root and fills the array by slot. A slot whose view is
        // not found stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NotificationMessageListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts throw ClassCastException if a view in the layout changes its type.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[0]
            );
        // Clears the root's plain view tag, which the inflated layout used to mark its root for
        // the lookup.
        this.swipeRefreshLayout.setTag(null);
        // Ties this binding to root so that DataBindingUtil.getBinding(root) returns it later.
        setRootTag(root);
        // Replaces the all-ones initial flag value with the single bit 0x1 and schedules the
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags between the UI thread and callers on other threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling never holds this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. That includes the all-ones value the field holds
            // before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, known or not.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change can ever require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; this only clears the pending state.
        synchronized(this) {
            // After this, hasPendingBindings stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
