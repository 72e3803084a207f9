/*
 * Keeps three password inputs and the three ObservableField<String> values of a PasswordViewModel
 * in step in both directions. From model to view, setPasswordVM or a change to one of the fields
 * sets a bit in mDirtyFlags and requests a rebind; executeBindings then takes and clears the bits,
 * re-reads only the fields whose bits are set, re-registers them in observable slots 0 to 2 and
 * writes their text into the inputs. From view to model, three InverseBindingListener objects,
 * installed as text watchers on the first pass, copy each edit back into the matching field. Every
 * read and write of mDirtyFlags inside the methods happens under synchronized(this).
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortarix.nebula.R;

public class PasswordActivityBindingImpl extends PasswordActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar and update button are found by id and land in bindings[4] and bindings[5];
        // the root and the three inputs fill slots 0 to 3 through their tags, which the
        // constructor clears afterward.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.update_button, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private InverseBindingListener newPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the current text of newPassword at call time and stores it into vm.newPassword; if
        // no model is set, or its newPassword field is null, the edit is dropped and nothing is
        // created.
        @Override
        public void onChange() {
            // Inverse of vm.newPassword
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(newPassword);
            // localize variables for thread safety
            // vm
            com.tortarix.app.buz.password.vm.PasswordViewModel vm = mPasswordVM;
            // vm.newPassword != null
            boolean vmNewPasswordJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.newPassword
            androidx.databinding.ObservableField<java.lang.String> vmNewPassword = null;
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // vm.newPassword != null
                vmNewPasswordJavaLangObjectNull = (vm.getNewPassword()) != (null);
                if (vmNewPasswordJavaLangObjectNull) {




                    vmNewPassword = vm.getNewPassword();

                    // Setting the field fires onFieldChange for slot 2, which sets bit 0x4 and
                    // schedules a pass that writes this same text back into the input.
                    vmNewPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener oldPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Same path as the newPassword listener, but for oldPassword into vm.oldPassword, which
        // loops back through slot 0 and bit 0x1.
        @Override
        public void onChange() {
            // Inverse of vm.oldPassword
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(oldPassword);
            // localize variables for thread safety
            // vm
            com.tortarix.app.buz.password.vm.PasswordViewModel vm = mPasswordVM;
            // vm.oldPassword != null
            boolean vmOldPasswordJavaLangObjectNull = false;
            // vm.oldPassword
            androidx.databinding.ObservableField<java.lang.String> vmOldPassword = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.oldPassword != null
                vmOldPasswordJavaLangObjectNull = (vm.getOldPassword()) != (null);
                if (vmOldPasswordJavaLangObjectNull) {


                    vmOldPassword = vm.getOldPassword();

                    vmOldPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener repeatPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Same path again for repeatPassword into vm.repeatPassword, looping back through slot 1
        // and bit 0x2.
        @Override
        public void onChange() {
            // Inverse of vm.repeatPassword
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(repeatPassword);
            // localize variables for thread safety
            // vm.repeatPassword
            androidx.databinding.ObservableField<java.lang.String> vmRepeatPassword = null;
            // vm
            com.tortarix.app.buz.password.vm.PasswordViewModel vm = mPasswordVM;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.repeatPassword != null
            boolean vmRepeatPasswordJavaLangObjectNull = false;




            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {



                vmRepeatPasswordJavaLangObjectNull = (vm.getRepeatPassword()) != (null);
                if (vmRepeatPasswordJavaLangObjectNull) {




                    vmRepeatPassword = vm.getRepeatPassword();

                    vmRepeatPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x10 alone;
     * 0x10 still matches every mask tested in executeBindings, so the first pass reads all three
     * fields and installs the watchers.
     */
    private long mDirtyFlags = -1L;

    public PasswordActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 6 views: index 0 is the root, 1 to 3 the inputs, 4 and 5
        // the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PasswordActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching local field ids 0 to 2 used by
        // updateRegistration and onFieldChange; note the argument order puts bindings[2] in
        // newPassword and bindings[1] in oldPassword.
        super(bindingComponent, root, 3
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[1]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.rey.material.widget.Button) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newPassword.setTag(null);
        this.oldPassword.setTag(null);
        this.repeatPassword.setTag(null);
        // setRootTag ties the root view to this binding so the binding can later be found from
        // that view.
        setRootTag(root);
        // Called last, after every view field is assigned, because the rebind it schedules touches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 has no model field behind it, and because
                // every mask includes it, it alone forces a full pass that also reinstalls the
                // text watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, from invalidateAll, a new model or a field change, means
            // executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the same id passed to notifyPropertyChanged in setPasswordVM; any other id returns
        // false and changes nothing, while a value of the wrong type for id 6 fails at the cast.
        if (6 == variableId) {
            setPasswordVM((com.tortarix.app.buz.password.vm.PasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPasswordVM(@Nullable com.tortarix.app.buz.password.vm.PasswordViewModel PasswordVM) {
        this.mPasswordVM = PasswordVM;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x19, 0x1a and 0x1c, so a new or null model re-reads and
            // re-registers all three fields, but the watchers, gated by 0x10 alone, are left in
            // place.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (0 oldPassword, 1 repeatPassword, 2
        // newPassword); returning true makes the base schedule a rebind, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePasswordVMOldPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePasswordVMRepeatPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePasswordVMNewPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePasswordVMOldPassword(androidx.databinding.ObservableField<java.lang.String> PasswordVMOldPassword, int fieldId) {
        switch (fieldId) {
            // ObservableField.set reports field id 0, so only that id marks the field dirty; for
            // example, with dirty flags 0x1, only mask 0x19 matches (0x1 & 0x1a and 0x1 & 0x1c are
            // both 0), so only oldPassword is re-read and rewritten.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePasswordVMRepeatPassword(androidx.databinding.ObservableField<java.lang.String> PasswordVMRepeatPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePasswordVMNewPassword(androidx.databinding.ObservableField<java.lang.String> PasswordVMNewPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Taking and zeroing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.tortarix.app.buz.password.vm.PasswordViewModel vm
        com.tortarix.app.buz.password.vm.PasswordViewModel vm = mPasswordVM;
        // vm.repeatPassword
        androidx.databinding.ObservableField<java.lang.String> vmRepeatPassword = null;
        // read vm.oldPassword
        androidx.databinding.ObservableField<java.lang.String> vmOldPassword = null;
        // read vm.oldPassword.get()
        java.lang.String vmOldPasswordGet = null;
        // read vm.repeatPassword.get()
        java.lang.String vmRepeatPasswordGet = null;
        java.lang.String vmNewPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmNewPassword = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10 | 0x8 | 0x1: a full invalidation, a new model, or a change in
            // oldPassword itself.
            if ((dirtyFlags & 0x19L) != 0) {



                    if (vm != null) {
                        // read vm.oldPassword
                        vmOldPassword = vm.getOldPassword();
                    }
                    // Points slot 0 at the current field so its later set calls reach
                    // onFieldChange; passing null when the model or field is missing stops
                    // watching whatever slot 0 held before.
                    updateRegistration(0, vmOldPassword);


                    if (vmOldPassword != null) {
                        // read vm.oldPassword.get()
                        vmOldPasswordGet = vmOldPassword.get();
                    }
            }
            // 0x1a is 0x10 | 0x8 | 0x2, the repeatPassword counterpart of the block above.
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (vm != null) {
                        // read vm.repeatPassword
                        vmRepeatPassword = vm.getRepeatPassword();
                    }
                    updateRegistration(1, vmRepeatPassword);


                    if (vmRepeatPassword != null) {
                        // read vm.repeatPassword.get()
                        vmRepeatPasswordGet = vmRepeatPassword.get();
                    }
            }
            // 0x1c is 0x10 | 0x8 | 0x4, the newPassword counterpart.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (vm != null) {
                        // read vm.newPassword
                        vmNewPassword = vm.getNewPassword();
                    }
                    updateRegistration(2, vmNewPassword);


                    if (vmNewPassword != null) {
                        // read vm.newPassword.get()
                        vmNewPasswordGet = vmNewPassword.get();
                    }
            }
        }
        // Writes use the same masks as the reads, so an input is updated only in a pass that read
        // its value; otherwise the local would still be null and would blank the input.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPassword, vmNewPasswordGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installed only under bit 0x10, which means on the first pass or after invalidateAll;
            // the listeners read mPasswordVM when they fire, so swapping the model needs no
            // reinstall.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, oldPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.repeatPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, repeatPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPassword, vmOldPasswordGet);
        }
            if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.repeatPassword, vmRepeatPasswordGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.oldPassword
        flag 1 (0x2L): vm.repeatPassword
        flag 2 (0x4L): vm.newPassword
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
