/*
 * Keeps the phone and captcha inputs and the phoneInput and captchaInput fields of a
 * PhoneLoginViewModel in step in both directions. setVm or a change to either field sets a bit in
 * mDirtyFlags and requests a rebind; executeBindings then takes and clears the bits, re-reads only
 * the flagged fields, re-registers them in slots 0 and 1 and writes their text into the inputs.
 * Two InverseBindingListener objects, installed as text watchers on the first pass, copy each edit
 * back into the model, and the remaining six views are held but never bound here.
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortarix.nebula.R;

public class PhoneLoginActivityBindingImpl extends PhoneLoginActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        // Six views are found by id and fill bindings[3] to bindings[8]; the root and the two
        // inputs fill slots 0 to 2 through their tags.
        sViewsWithIds.put(R.id.captchaButton, 4);
        sViewsWithIds.put(R.id.login_button, 5);
        sViewsWithIds.put(R.id.btnTest, 6);
        sViewsWithIds.put(R.id.phone_checkbox, 7);
        sViewsWithIds.put(R.id.privacy_agreement_after_1, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private InverseBindingListener captchaandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the current captcha text at call time and stores it into vm.captchaInput; with no
        // model, or a null captchaInput field, the edit is dropped. The set loops back through
        // slot 0, setting bit 0x1 and scheduling a pass that writes the same text back.
        @Override
        public void onChange() {
            // Inverse of vm.captchaInput
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(captcha);
            // localize variables for thread safety
            // vm
            com.tortarix.app.buz.login.vm.PhoneLoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.captchaInput != null
            boolean vmCaptchaInputJavaLangObjectNull = false;
            // vm.captchaInput
            androidx.databinding.ObservableField<java.lang.String> vmCaptchaInput = null;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCaptchaInputJavaLangObjectNull = (vm.getCaptchaInput()) != (null);
                if (vmCaptchaInputJavaLangObjectNull) {



                    vmCaptchaInput = vm.getCaptchaInput();

                    vmCaptchaInput.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener phoneandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for phone into vm.phoneInput, looping back through slot 1 and bit 0x2.
        @Override
        public void onChange() {
            // Inverse of vm.phoneInput
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(phone);
            // localize variables for thread safety
            // vm
            com.tortarix.app.buz.login.vm.PhoneLoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.phoneInput != null
            boolean vmPhoneInputJavaLangObjectNull = false;
            // vm.phoneInput
            androidx.databinding.ObservableField<java.lang.String> vmPhoneInput = null;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhoneInputJavaLangObjectNull = (vm.getPhoneInput()) != (null);
                if (vmPhoneInputJavaLangObjectNull) {


                    vmPhoneInput = vm.getPhoneInput();

                    vmPhoneInput.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x8, which
     * matches every mask in executeBindings, so the first pass reads both fields and installs the
     * watchers.
     */
    private long mDirtyFlags = -1L;

    public PhoneLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 9 views, one per index used by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PhoneLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, matching local field ids 0 and 1; bindings[1]
        // becomes phone and bindings[2] becomes captcha.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[6]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
            , (com.rey.material.widget.Button) bindings[4]
            , (com.rey.material.widget.Button) bindings[5]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[1]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.captcha.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phone.setTag(null);
        // setRootTag ties the root view to this binding so the binding can later be found from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x8 has no model field behind it, and it alone
                // forces a full pass that also reinstalls the watchers.
                mDirtyFlags = 0x8L;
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
        // 9 is the same id passed to notifyPropertyChanged in setVm; any other id returns false,
        // and a value of the wrong type for id 9 fails at the cast.
        if (9 == variableId) {
            setVm((com.tortarix.app.buz.login.vm.PhoneLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tortarix.app.buz.login.vm.PhoneLoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so a new or null model re-reads and
            // re-registers both fields while leaving the watchers, gated by 0x8, in place.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is captchaInput and slot 1 is phoneInput, as given to updateRegistration;
        // returning true schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCaptchaInput((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPhoneInput((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCaptchaInput(androidx.databinding.ObservableField<java.lang.String> VmCaptchaInput, int fieldId) {
        switch (fieldId) {
            // ObservableField.set reports field id 0; for example, with dirty flags 0x1, mask 0xd
            // matches but 0x1 & 0xe is 0, so only the captcha input is re-read and rewritten.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmPhoneInput(androidx.databinding.ObservableField<java.lang.String> VmPhoneInput, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits under the lock lets changes that arrive mid-pass
            // schedule another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // field com.tortarix.app.buz.login.vm.PhoneLoginViewModel vm
        com.tortarix.app.buz.login.vm.PhoneLoginViewModel vm = mVm;
        // vm.phoneInput
        androidx.databinding.ObservableField<java.lang.String> vmPhoneInput = null;
        // read vm.captchaInput
        androidx.databinding.ObservableField<java.lang.String> vmCaptchaInput = null;
        // read vm.phoneInput.get()
        java.lang.String vmPhoneInputGet = null;
        // read vm.captchaInput.get()
        java.lang.String vmCaptchaInputGet = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x8 | 0x4 | 0x1: a full invalidation, a new model, or a change in
            // captchaInput.
            if ((dirtyFlags & 0xdL) != 0) {



                    if (vm != null) {
                        // read vm.captchaInput
                        vmCaptchaInput = vm.getCaptchaInput();
                    }
                    // Points slot 0 at the current field; null, when the model or field is
                    // missing, stops watching whatever the slot held before.
                    updateRegistration(0, vmCaptchaInput);


                    if (vmCaptchaInput != null) {
                        // read vm.captchaInput.get()
                        vmCaptchaInputGet = vmCaptchaInput.get();
                    }
            }
            // 0xe is 0x8 | 0x4 | 0x2, the phoneInput counterpart.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (vm != null) {
                        // read vm.phoneInput
                        vmPhoneInput = vm.getPhoneInput();
                    }
                    updateRegistration(1, vmPhoneInput);


                    if (vmPhoneInput != null) {
                        // read vm.phoneInput.get()
                        vmPhoneInputGet = vmPhoneInput.get();
                    }
            }
        }
        // Uses the same mask as the read so the input is written only when its value was read this
        // pass, never with the default null.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captcha, vmCaptchaInputGet);
        }
        // Runs only on the first pass or after invalidateAll; the listeners read mVm when they
        // fire, so a later setVm needs no reinstall.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.captcha, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, captchaandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneandroidTextAttrChanged);
        }
            if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, vmPhoneInputGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.captchaInput
        flag 1 (0x2L): vm.phoneInput
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
