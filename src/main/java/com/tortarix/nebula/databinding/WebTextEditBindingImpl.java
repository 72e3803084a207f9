/*
 * Binds the EditText contentView two ways to the String ObservableField content of a
 * TextInputViewModel. setTextInput and changes to that field set bits in mDirtyFlags and request a
 * rebind; executeBindings reads the field, keeps the change listener on the current field and
 * writes its text into contentView. In the other direction contentViewandroidTextAttrChanged,
 * installed during a full refresh, copies each edit of contentView back into the field.
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;

public class WebTextEditBindingImpl extends WebTextEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2–5 are found by id; slot 1 is contentView and slot 0 the root CoordinatorLayout.
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.TextCancel, 3);
        sViewsWithIds.put(R.id.TextConfirm, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public WebTextEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WebTextEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, used for textInput.content in executeBindings.
        super(bindingComponent, root, 1
            , (com.rey.material.widget.Button) bindings[3]
            , (com.rey.material.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.contentView.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; only passes that see it install the text watcher.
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
        // Only id 8, the id setTextInput reports, is accepted; any other id returns false.
        if (8 == variableId) {
            setTextInput((com.tortarix.support.web.vm.TextInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextInput(@Nullable com.tortarix.support.web.vm.TextInputViewModel TextInput) {
        // Stored before the bit is set, so the requested pass reads the new model and moves the
        // listener to its content field.
        this.mTextInput = TextInput;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the content field registered in executeBindings; a true result makes
                // the base class request a rebind.
                return onChangeTextInputContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextInputContent(androidx.databinding.ObservableField<java.lang.String> TextInputContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step keeps a change arriving mid-pass for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textInputContentGet = null;
        com.tortarix.support.web.vm.TextInputViewModel textInput = mTextInput;
        androidx.databinding.ObservableField<java.lang.String> textInputContent = null;

        // 0x7 is every bit, so any change re-reads the field; a null model leaves content null,
        // which drops the listener and gives contentView null text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (textInput != null) {
                    // read textInput.content
                    textInputContent = textInput.getContent();
                }
                updateRegistration(0, textInputContent);


                if ((dirtyFlags & 0x7L) != 0) {

                        if (textInputContent != null) {
                            // read textInput.content.get()
                            textInputContentGet = textInputContent.get();
                        }
                }
        }
        // The data binding text adapter returns without replacing the text when the contents are
        // unchanged, so the value echoed back after the user's own edit leaves the field as it is.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, textInputContentGet);
        }
        // Runs on the first pass and after invalidateAll, not on every edit; only the inverse
        // listener is passed, the other three callbacks are null.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentViewandroidTextAttrChanged);
        }
    }
    /**
     * Called by the installed text watcher whenever contentView's text changes. If the model or
     * its content field is null, the edit is not stored anywhere. Setting the field notifies this
     * binding, sets bit 0x1 and leads to a pass that writes the same text back.
     */
    private androidx.databinding.InverseBindingListener contentViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of textInput.content: writes the edited text back into it
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(contentView);
            // textInput.content
            androidx.databinding.ObservableField<java.lang.String> textInputContent = null;
            // textInput
            com.tortarix.support.web.vm.TextInputViewModel textInput = mTextInput;
            // textInput != null
            boolean textInputJavaLangObjectNull = false;
            // textInput.content != null
            boolean textInputContentJavaLangObjectNull = false;



            textInputJavaLangObjectNull = (textInput) != (null);
            if (textInputJavaLangObjectNull) {




                textInputContent = textInput.getContent();

                textInputContentJavaLangObjectNull = (textInputContent) != (null);
                if (textInputContentJavaLangObjectNull) {




                    textInputContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textInput.content
        flag 1 (0x2L): textInput
        flag 2 (0x4L): null
    flag mapping end*/
}
