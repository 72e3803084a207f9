/*
 * The constructor has mapBindings walk the inflated tree once, collecting the root and the views
 * with ids nodes and toolbar into a three-slot array, then hands them to the base constructor. The
 * dirty-flag methods keep ViewDataBinding's rebind cycle running without any variables to apply.
 * invalidateAll sets bit 0 and schedules a rebind, and executeBindings clears it.
 */
package com.tortarix.nebula.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.nebula.R;

/**
 * Only looks up the views of app_catalog_node_activity; it has no variables and nothing is bound.
 */
public class AppCatalogNodeActivityBindingImpl extends AppCatalogNodeActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the coordinator root; the ids fill slots 1 and 2, which matches the count of 3.
        sViewsWithIds.put(R.id.nodes, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public AppCatalogNodeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppCatalogNodeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[1]
            , (Toolbar) bindings[2]
            );
        // Clears the root's tag, which the layout carries as a binding marker, before setRootTag
        // stores this binding on the view.
        this.coordinatorContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, and the value passed in is ignored.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; this only clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
