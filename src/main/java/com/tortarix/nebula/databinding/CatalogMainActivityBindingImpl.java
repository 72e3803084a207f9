/*
 * Fills the main activity binding and keeps its footer text in step with the view model's version
 * field. The constructor maps the inflated tree into a nine-slot array through sViewsWithIds,
 * hands the slots to the parent, then calls invalidateAll so that the first rebind runs. Changes
 * arrive through setVm (flag 0x2) or through a change event on the registered vm.version field
 * (flag 0x1). Each change is OR-ed into mDirtyFlags under the object's lock. executeBindings then
 * takes and clears the flags and copies the current version string into footerItem1.
 */
package com.tortarix.nebula.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.tortarix.app.buz.catalog.vm.CatalogMainViewModel;
import com.tortarix.app.view.VpSwipeRefreshLayout;
import com.tortarix.nebula.R;

public class CatalogMainActivityBindingImpl extends CatalogMainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; the drawer (slot 0) and footer (slot 1)
        // are not listed, and their tags are cleared in the constructor after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_container, 2);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.node_container, 5);
        sViewsWithIds.put(R.id.page_indicators, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.nav_view, 8);
    }

    public CatalogMainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size, one slot for each index 0 through 8 cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CatalogMainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the single observable, vm.version, which is tracked
        // under local id 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[4]
            , (CoordinatorLayout) bindings[2]
            , (DrawerLayout) bindings[0]
            , (TextView) bindings[1]
            , (NavigationView) bindings[8]
            , (ViewPager) bindings[5]
            , (LinearLayout) bindings[6]
            , (VpSwipeRefreshLayout) bindings[3]
            , (Toolbar) bindings[7]
            );
        this.drawerLayout.setTag(null);
        this.footerItem1.setTag(null);
        // Tags the root with this binding so that it can be found from the view later.
        setRootTag(root);
        // Runs last so that the footer is filled on the first rebind even when no view model has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means "rebind everything"; it is assigned rather than OR-ed, and
                // executeBindings' mask 0x7 treats it like any other dirty bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setVm or a field change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted; any other id leaves the binding unchanged and returns false,
        // telling the caller the variable belongs elsewhere.
        if (9 == variableId) {
            setVm((CatalogMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable CatalogMainViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The flag is set before requestRebind so that the pending pass sees vm as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is vm.version, registered in executeBindings; events for any other id are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmVersion((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVersion(ObservableField<String> VmVersion, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the "whole object changed" id that ObservableField.set reports; marking
            // 0x1 and returning true makes the base class schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the body
            // runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmVersionGet = null;
        CatalogMainViewModel vm = mVm;
        ObservableField<String> vmVersion = null;

        // Any of the three bits re-reads the chain; for example dirty 0x1 (only the version text
        // changed) still calls vm.getVersion() before reading the string.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.version
                    vmVersion = vm.getVersion();
                }
                // Moves listener 0 onto the current version field, or onto nothing when it is
                // null, so that a replaced view model's old field stops updating the footer.
                updateRegistration(0, vmVersion);


                if (vmVersion != null) {
                    // read vm.version.get()
                    vmVersionGet = vmVersion.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When vm or vm.version is null, vmVersionGet stays null and the footer is given null
            // text.
            TextViewBindingAdapter.setText(this.footerItem1, vmVersionGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.version
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
