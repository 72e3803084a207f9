/*
 * Holds the single view of a node list layout, a GridView that is also its root. There are no
 * variables or observables. The constructor marks the binding dirty once, and executeBindings only
 * clears that mark.
 */
package com.tortarix.nebula.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CatalogNodeListBindingImpl extends CatalogNodeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view needs an id lookup because the only view is the root, slot 0.
        sViewsWithIds = null;
    }

    public CatalogNodeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root GridView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CatalogNodeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields; nothing is observed.
        super(bindingComponent, root, 0
            , (GridView) bindings[0]
            );
        // Clears the root's tag after mapping, before setRootTag puts this binding on it.
        this.nodes.setTag(null);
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
        boolean variableSet = true;
        // Accepts any id as set without storing anything, because this binding has no variable
        // fields.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; the grid's contents are not set here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
