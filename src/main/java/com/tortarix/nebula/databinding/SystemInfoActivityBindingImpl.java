/*
 * Keeps seven TextViews of the system info screen in step with seven String ObservableFields of a
 * SystemInfoViewModel. setVm and the change callbacks reached through onFieldChange only set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits, re-reads
 * the affected fields, moves the change listeners onto the current observables and writes the
 * strings into the views. Bits 0–6 stand for single fields, bit 7 for the view model and bit 8 for
 * a full refresh, so a new view model or invalidateAll refreshes every view while one field change
 * refreshes one view. After construction every read or write of mDirtyFlags happens inside
 * synchronized(this).
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;

/**
 * The superclass receives the root and nine other views through its constructor; this subclass
 * adds the slot-to-view mapping and the dirty-bit logic that fills the text views.
 */
public class SystemInfoActivityBindingImpl extends SystemInfoActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views this class never writes to are placed into binding slots 8–12 by their id;
        // mapBindings uses this table to find them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.title2, 10);
        sViewsWithIds.put(R.id.system_info_privacy_agreement, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * mboundView5 above shows offlineCheckAt, this one offlineVersion and mboundView7 rnLabel;
     * these three are not passed to the superclass constructor, so only this class holds them.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * mapBindings walks the view tree under root and returns a 13-slot array, so the slot numbers
     * here, in sViewsWithIds and in the casts below must agree.
     */
    public SystemInfoActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SystemInfoActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, matching ids 0–6 given to updateRegistration in
        // executeBindings; observing another field needs a larger count. Slot 0 is the root, and
        // the argument order follows the superclass constructor, not the slot order.
        super(bindingComponent, root, 7
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.tortarix.app.view.VpSwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            );
        // Clears the tags on the root and the seven text views once mapBindings has found them.
        this.coordinatorContainer.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.settingDetailVersion.setTag(null);
        this.settingMajorVersion.setTag(null);
        this.settingServerResp.setTag(null);
        this.settingServerRespChecked.setTag(null);
        // Stores this binding on the root view so a later lookup of that root finds this instance.
        setRootTag(root);
        // Called last so the first pass sees every view field assigned; it also replaces the
        // all-ones starting value of mDirtyFlags with the full-refresh bit alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x100 is part of every mask tested in executeBindings, so this
        // one bit makes the next pass re-read and rewrite all seven fields.
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
        if (9 == variableId) {
            setVm((com.tortarix.app.buz.system.vm.SystemInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tortarix.app.buz.system.vm.SystemInfoViewModel Vm) {
        // Written before the bit is set, so the pass requested below reads the new model; bit 0x80
        // is in all seven masks, so every field is re-read and each listener moves off the old
        // model's observable.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; a true result makes the base class
        // request a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmRnLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMainVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmOfflineCheckAt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmServerDelay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmDetailVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmOfflineVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmServerDelayCheckAt((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRnLabel(androidx.databinding.ObservableField<java.lang.String> VmRnLabel, int fieldId) {
        // ObservableField.set reports field id 0 for the whole object, so only that id marks
        // rnLabel dirty; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMainVersion(androidx.databinding.ObservableField<java.lang.String> VmMainVersion, int fieldId) {
        // Same rule as onChangeVmRnLabel with bit 0x2; the helpers below use 0x4 through 0x40 in
        // slot order.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfflineCheckAt(androidx.databinding.ObservableField<java.lang.String> VmOfflineCheckAt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmServerDelay(androidx.databinding.ObservableField<java.lang.String> VmServerDelay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDetailVersion(androidx.databinding.ObservableField<java.lang.String> VmDetailVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfflineVersion(androidx.databinding.ObservableField<java.lang.String> VmOfflineVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmServerDelayCheckAt(androidx.databinding.ObservableField<java.lang.String> VmServerDelayCheckAt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: read the changed observables while moving their listeners, then write
     * the strings into the views. Each view's mask is its own field bit plus 0x80 and 0x100.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a change arriving during this pass sets
            // fresh bits and gets another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmRnLabelGet = null;
        java.lang.String vmMainVersionGet = null;
        java.lang.String vmOfflineCheckAtGet = null;
        java.lang.String vmServerDelayGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmRnLabel = null;
        androidx.databinding.ObservableField<java.lang.String> vmMainVersion = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfflineCheckAt = null;
        androidx.databinding.ObservableField<java.lang.String> vmServerDelay = null;
        java.lang.String vmServerDelayCheckAtGet = null;
        // Read once, so a setVm during the pass cannot mix two models; that call has set 0x80
        // again and gets its own pass.
        com.tortarix.app.buz.system.vm.SystemInfoViewModel vm = mVm;
        java.lang.String vmOfflineVersionGet = null;
        java.lang.String vmDetailVersionGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmDetailVersion = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfflineVersion = null;
        androidx.databinding.ObservableField<java.lang.String> vmServerDelayCheckAt = null;

        if ((dirtyFlags & 0x1ffL) != 0) {

                // 0x181 is rnLabel's bit 0x1 plus the model and full-refresh bits. Example: after
                // mainVersion.set alone the flags are 0x2, and 0x2 & 0x181 is 0, so this block is
                // skipped.
                if ((dirtyFlags & 0x181L) != 0) {

                        // With a null view model vmRnLabel stays null, so the registration below
                        // drops the old listener and mboundView7 is given null text.
                        if (vm != null) {
                            // read vm.rnLabel
                            vmRnLabel = vm.getRnLabel();
                        }
                        // Puts the change listener for slot 0 on the current observable, replacing
                        // any earlier one, so later sets on it call onFieldChange(0, ...).
                        updateRegistration(0, vmRnLabel);

                        if (vmRnLabel != null) {
                            // read vm.rnLabel.get()
                            vmRnLabelGet = vmRnLabel.get();
                        }
                }
                if ((dirtyFlags & 0x182L) != 0) {

                        if (vm != null) {
                            // read vm.mainVersion
                            vmMainVersion = vm.getMainVersion();
                        }
                        updateRegistration(1, vmMainVersion);

                        if (vmMainVersion != null) {
                            // read vm.mainVersion.get()
                            vmMainVersionGet = vmMainVersion.get();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {

                        if (vm != null) {
                            // read vm.offlineCheckAt
                            vmOfflineCheckAt = vm.getOfflineCheckAt();
                        }
                        updateRegistration(2, vmOfflineCheckAt);

                        if (vmOfflineCheckAt != null) {
                            // read vm.offlineCheckAt.get()
                            vmOfflineCheckAtGet = vmOfflineCheckAt.get();
                        }
                }
                if ((dirtyFlags & 0x188L) != 0) {

                        if (vm != null) {
                            // read vm.serverDelay
                            vmServerDelay = vm.getServerDelay();
                        }
                        updateRegistration(3, vmServerDelay);

                        if (vmServerDelay != null) {
                            // read vm.serverDelay.get()
                            vmServerDelayGet = vmServerDelay.get();
                        }
                }
                if ((dirtyFlags & 0x190L) != 0) {

                        if (vm != null) {
                            // read vm.detailVersion
                            vmDetailVersion = vm.getDetailVersion();
                        }
                        updateRegistration(4, vmDetailVersion);

                        if (vmDetailVersion != null) {
                            // read vm.detailVersion.get()
                            vmDetailVersionGet = vmDetailVersion.get();
                        }
                }
                if ((dirtyFlags & 0x1a0L) != 0) {

                        if (vm != null) {
                            // read vm.offlineVersion
                            vmOfflineVersion = vm.getOfflineVersion();
                        }
                        updateRegistration(5, vmOfflineVersion);

                        if (vmOfflineVersion != null) {
                            // read vm.offlineVersion.get()
                            vmOfflineVersionGet = vmOfflineVersion.get();
                        }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {

                        if (vm != null) {
                            // read vm.serverDelayCheckAt
                            vmServerDelayCheckAt = vm.getServerDelayCheckAt();
                        }
                        updateRegistration(6, vmServerDelayCheckAt);

                        if (vmServerDelayCheckAt != null) {
                            // read vm.serverDelayCheckAt.get()
                            vmServerDelayCheckAtGet = vmServerDelayCheckAt.get();
                        }
                }
        }
        // Write phase, using the same masks as the reads, so a view is written only when its value
        // was just read. Example: serverDelay.set gives flags 0x8; only 0x188 matches, so
        // settingServerResp alone is updated.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmOfflineCheckAtGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmOfflineVersionGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmRnLabelGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingDetailVersion, vmDetailVersionGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingMajorVersion, vmMainVersionGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingServerResp, vmServerDelayGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingServerRespChecked, vmServerDelayCheckAtGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.rnLabel
        flag 1 (0x2L): vm.mainVersion
        flag 2 (0x4L): vm.offlineCheckAt
        flag 3 (0x8L): vm.serverDelay
        flag 4 (0x10L): vm.detailVersion
        flag 5 (0x20L): vm.offlineVersion
        flag 6 (0x40L): vm.serverDelayCheckAt
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
}
