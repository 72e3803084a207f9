/*
 * Looks up the four views of camera_barcode once, passes them to the base constructor and tracks
 * only whether a rebind is pending.
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;

/**
 * This layout has no variables or expressions, so the only dirty bit is 0x1 for a full rebind and
 * executeBindings has no work beyond clearing it.
 */
public class CameraBarcodeBindingImpl extends CameraBarcodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the casts in the private constructor: 1 texture, 2
        // scanner_mask, 3 cancel.
        sViewsWithIds.put(R.id.texture, 1);
        sViewsWithIds.put(R.id.scanner_mask, 2);
        sViewsWithIds.put(R.id.cancel, 3);
    }

    public CameraBarcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 views are mapped, the root (main) at index 0 and ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CameraBarcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 watched fields are registered, and the arguments follow the base constructor's order,
        // not slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.tortarix.base.camera.view.ScannerView) bindings[2]
            , (android.view.TextureView) bindings[1]
            );
        // The root's tag is cleared once the lookup has used it.
        this.main.setTag(null);
        // Lets a later bind on the same root find this binding.
        setRootTag(root);
        // Leaves one pending pass after construction.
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
            // True from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing is the whole pass; hasPendingBindings then returns false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
