/*
 * Builds the concrete binding for webview_main_activity. The static id table tells mapBindings
 * which array slot each found view goes into. The private constructor then hands those slots to
 * the base fields in the base constructor's argument order. Afterwards only a dirty-flag word is
 * kept, set by invalidateAll and cleared by executeBindings.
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
public class WebviewMainActivityBindingImpl extends WebviewMainActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The constructor reads these slots by number, so changing a slot here means changing the
        // matching cast as well. For example, tortarixWebView is read from bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.web_container, 2);
        sViewsWithIds.put(R.id.tortarixWebView, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    public WebviewMainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 views are mapped, root at index 0 and ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the base constructor's order, not slot order. Container comes from 1,
     * mainContainer 0, progressBar 4, toolbar 5, tortarixWebView 3 and webContainer 2.
     */
    private WebviewMainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, since nothing in the layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.rey.material.widget.ProgressView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (com.tortarix.support.web.view.TortarixWebView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Clears the root's plain view tag, which marked the layout root during the lookup.
        this.mainContainer.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding later.
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, which ends in executeBindings clearing them
        // again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against callers on other threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones initial value also counts as pending, until the constructor's
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always reports success, even for unknown ids, because this layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is no view to update; clearing the word is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
