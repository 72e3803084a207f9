/*
 * Keeps the user name and password edit texts and the LoginViewModel's two ObservableField<String>
 * values in step in both directions. A long bit set, mDirtyFlags, records what changed.
 * setLoginVM, the field callbacks reached through onFieldChange, and invalidateAll set bits under
 * the object lock. executeBindings takes and clears them in one step, then re-reads only the
 * affected fields. Text typed by the user reaches the model through the two InverseBindingListener
 * objects, which a full pass installs as text watchers. The model is set by id 3 through
 * setVariable or directly through setLoginVM.
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortarix.nebula.R;

/**
 * Same scheme as the phone login binding, with two observed fields: registration 0 is
 * loginVM.password and 1 is loginVM.userName.
 */
public class FastLoginActivityBindingImpl extends FastLoginActivityBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views found by id rather than by binding tag; slots 1 and 2, the two edit
        // texts, are absent here and are found by their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.login_button, 4);
        sViewsWithIds.put(R.id.checkbox, 5);
        sViewsWithIds.put(R.id.privacy_agreement_after_2, 6);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private InverseBindingListener passwordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the password text changes: it reads the current text and writes it into
        // loginVM.password, and does nothing when the model or its field is null.
        @Override
        public void onChange() {
            // Inverse of loginVM.password
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(password);
            // localize variables for thread safety
            // loginVM
            com.tortarix.app.buz.login.vm.LoginViewModel loginVM = mLoginVM;
            // loginVM != null
            boolean loginVMJavaLangObjectNull = false;
            // loginVM.password != null
            boolean loginVMPasswordJavaLangObjectNull = false;
            // loginVM.password
            androidx.databinding.ObservableField<java.lang.String> loginVMPassword = null;

            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {

                // A null password field means no write-back at all, so the typed text stays only
                // in the view.
                loginVMPasswordJavaLangObjectNull = (loginVM.getPassword()) != (null);
                if (loginVMPasswordJavaLangObjectNull) {

                    loginVMPassword = loginVM.getPassword();

                    // Setting the field notifies its observers, which include this binding through
                    // registration 0. Bit 0x1 is then set and the next pass hands the same text
                    // back to the box.
                    loginVMPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the password listener for the user name box and loginVM.userName, with the same two
     * null guards.
     */
    private InverseBindingListener userNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginVM.userName
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(userName);
            // localize variables for thread safety
            // loginVM
            com.tortarix.app.buz.login.vm.LoginViewModel loginVM = mLoginVM;
            // loginVM != null
            boolean loginVMJavaLangObjectNull = false;
            // loginVM.userName != null
            boolean loginVMUserNameJavaLangObjectNull = false;
            // loginVM.userName
            androidx.databinding.ObservableField<java.lang.String> loginVMUserName = null;

            loginVMJavaLangObjectNull = (loginVM) != (null);
            if (loginVMJavaLangObjectNull) {

                loginVMUserNameJavaLangObjectNull = (loginVM.getUserName()) != (null);
                if (loginVMUserNameJavaLangObjectNull) {

                    loginVMUserName = loginVM.getUserName();

                    // A write here sets dirty bit 0x2 through registration 1.
                    loginVMUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * -1L sets all 64 bits, so the binding counts as pending from the moment it exists until the
     * constructor's invalidateAll narrows the value to 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the root and fills the array that the private
     * constructor then unpacks.
     */
    public FastLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the view array, indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FastLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable registrations, matching ids 0 and 1 used in
        // executeBindings. Views are passed in the superclass parameter order, so slot 2 goes to
        // password and slot 1 to userName.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[5]
            , (com.rey.material.widget.Button) bindings[4]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags used to find these views are cleared once the views are captured.
        this.password.setTag(null);
        this.userName.setTag(null);
        // Tags the root with this binding, so a later DataBindingUtil.getBinding or bind on the
        // root finds this object.
        setRootTag(root);
        // Called last, so the first pass sees every view field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set; both masks 0xd and 0xe include it, so the next pass
                // re-reads both fields, rewrites both texts and reinstalls the watchers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id of loginVM; other ids return false.
        if (3 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under id
            // 3.
            setLoginVM((com.tortarix.app.buz.login.vm.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginVM(@Nullable com.tortarix.app.buz.login.vm.LoginViewModel LoginVM) {
        // The field is assigned before the bit is set, so the pass started by the rebind reads the
        // new model.
        this.mLoginVM = LoginVM;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe, so a new model re-reads and re-registers
            // both fields. A null model drops both registrations and passes null text to both
            // boxes.
            mDirtyFlags |= 0x4L;
        }
        // 3 is the loginVM property id, the same one checked in setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class a rebind is needed; any other registration index
        // returns false and causes none.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginVMPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginVMUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginVMPassword(androidx.databinding.ObservableField<java.lang.String> LoginVMPassword, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-object change that ObservableField reports from set; any
            // other id is ignored and returns false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoginVMUserName(androidx.databinding.ObservableField<java.lang.String> LoginVMUserName, int fieldId) {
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
        // Flags are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.tortarix.app.buz.login.vm.LoginViewModel loginVM
        com.tortarix.app.buz.login.vm.LoginViewModel loginVM = mLoginVM;
        // loginVM.userName
        androidx.databinding.ObservableField<java.lang.String> loginVMUserName = null;
        // read loginVM.password
        androidx.databinding.ObservableField<java.lang.String> loginVMPassword = null;
        // read loginVM.userName.get()
        java.lang.String loginVMUserNameGet = null;
        // read loginVM.password.get()
        java.lang.String loginVMPasswordGet = null;

        // 0xf is every flag; 0xd is password 0x1 plus model 0x4 plus refresh 0x8, and 0xe is
        // userName 0x2 plus 0x4 plus 0x8.
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: after only a password edit, dirtyFlags is 0x1. 0x1 & 0xd is non-zero and
            // 0x1 & 0xe is zero, so only the password is re-read and rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (loginVM != null) {
                        // read loginVM.password
                        loginVMPassword = loginVM.getPassword();
                    }
                    // Called even when the field is null, so the old field's registration is
                    // dropped and a replaced ObservableField is observed in its place.
                    updateRegistration(0, loginVMPassword);

                    if (loginVMPassword != null) {
                        // read loginVM.password.get()
                        loginVMPasswordGet = loginVMPassword.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (loginVM != null) {
                        // read loginVM.userName
                        loginVMUserName = loginVM.getUserName();
                    }
                    updateRegistration(1, loginVMUserName);

                    if (loginVMUserName != null) {
                        // read loginVM.userName.get()
                        loginVMUserNameGet = loginVMUserName.get();
                    }
            }
        }
        // Uses the same mask as the read above, so the text is set only when it has just been
        // computed.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, loginVMPasswordGet);
        }
        // 0x8 is set only by invalidateAll, so the watchers are attached on the first pass and on
        // later full invalidations, not on each field change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, loginVMUserNameGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): loginVM.password
        flag 1 (0x2L): loginVM.userName
        flag 2 (0x4L): loginVM
        flag 3 (0x8L): null
    flag mapping end*/
}
