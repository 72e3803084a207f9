/*
 * Holds the views of the catalog node activity layout, which has no bound variables or observable
 * fields. The constructor maps five slots, with the coordinator layout at slot 0 as root, passes
 * them to the parent and marks the binding dirty. Each binding pass just clears that mark, so
 * hasPendingBindings stays true only until the first executeBindings.
 */
package com.tortarix.nebula.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tortarix.app.view.VpSwipeRefreshLayout;
import com.tortarix.nebula.R;

public class CatalogNodeActivityBindingImpl extends CatalogNodeActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The coordinator layout is slot 0 and so is not listed; its tag is cleared in the
        // constructor.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.node_container, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }

    public CatalogNodeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CatalogNodeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing here is observed.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (ViewPager) bindings[3]
            , (VpSwipeRefreshLayout) bindings[1]
            , (Toolbar) bindings[4]
            );
        this.coordinatorContainer.setTag(null);
        setRootTag(root);
        // Sets the single flag so that the first pass runs and hasPendingBindings reports true
        // until it has.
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
        boolean variableSet = true;
        // Returns true for any id while storing nothing, because this binding has no variable
        // fields.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change can cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view content is set here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
