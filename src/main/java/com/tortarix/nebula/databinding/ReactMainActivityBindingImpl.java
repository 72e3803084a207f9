/*
 * Keeps the footer TextView showing the view model's version string. setVm and changes to
 * vm.version set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and
 * clears the flags, re-reads vm.version, moves the change listener to the current ObservableField
 * and writes its value into footerItem1. Bit 0x1 marks a version change, 0x2 a new view model and
 * 0x4 a full invalidation.
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.BR;
import com.tortarix.nebula.R;

public class ReactMainActivityBindingImpl extends ReactMainActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots 2 to 5 come from view ids. Slot 0 is the root DrawerLayout and slot 1 the footer
    // TextView, which has no entry here, giving six slots in all.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.coordinator_container, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.ll_react_content, 4);
    sViewsWithIds.put(R.id.nav_view, 5);
  }

  private long mDirtyFlags = -1;

  public ReactMainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ReactMainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is reserved, and slot 0 watches vm.version.
    super(bindingComponent, root, 1
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (com.google.android.material.navigation.NavigationView) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    // Clears the tags on the root and footer views after mapBindings has located them.
    this.drawerLayout.setTag(null);
    this.footerItem1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Id 9 is the vm variable, the same id setVm reports through notifyPropertyChanged. Any other
    // id returns false.
    if (9 == variableId) {
      setVm((com.tortarix.app.buz.catalog.vm.CatalogMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.tortarix.app.buz.catalog.vm.CatalogMainViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // OR-ing keeps bits that are already pending, so a version change queued before this call is
      // still applied.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered observable, so any other slot id is ignored.
        return onChangeVmVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmVersion(androidx.databinding.ObservableField<java.lang.String> VmVersion, int fieldId) {
    switch (fieldId) {
      // ObservableField.set reports its change with BR._all, so only that id marks the version
      // dirty. Any other id returns false and causes no rebind.
      case BR._all: {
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
    // The flags are read and zeroed in one locked step. A change that arrives during this pass
    // therefore sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmVersionGet = null;
    com.tortarix.app.buz.catalog.vm.CatalogMainViewModel vm = mVm;
    androidx.databinding.ObservableField<java.lang.String> vmVersion = null;

    // Every dirty bit leads to the same work. For example, setVm(vm) leaves 0x2, and 0x2 & 0x7 is
    // non-zero, so vm.version is read and shown. With a null vm both reads are skipped and the
    // footer text is set to null.
    if ((dirtyFlags & 0x7L) != 0) {



      if (vm != null) {
        // read vm.version
        vmVersion = vm.getVersion();
      }
      // This call runs even when vmVersion is null, which drops the listener on the previous
      // field. The binding therefore only watches the version field of the current view model.
      updateRegistration(0, vmVersion);


      if (vmVersion != null) {
        // read vm.version.get()
        vmVersionGet = vmVersion.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerItem1, vmVersionGet);
    }
  }

}
