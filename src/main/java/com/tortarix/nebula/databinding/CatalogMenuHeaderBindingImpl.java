/*
 * Keeps the two header text views in step with the session's userFullName and userName fields. The
 * constructor maps a four-slot array, keeps slots 0 to 2 in private fields, passes the image view
 * up and runs invalidateAll. setSession sets flag 0x4, and a change on either registered
 * observable sets 0x1 (full name) or 0x2 (user name). executeBindings then clears the flags and
 * rewrites only the text views whose bits are dirty. Flag 0x8 marks a full refresh.
 */
package com.tortarix.nebula.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortarix.app.vm.SessionViewModel;
import com.tortarix.nebula.R;

public class CatalogMenuHeaderBindingImpl extends CatalogMenuHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the image view is looked up by id; slots 0 to 2 are filled without this table, and
        // their tags are cleared once the constructor has mapped them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 3);
    }
    /**
     * Root container, slot 0; this field is held only so that its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Shows session.userFullName.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Shows session.userName.
     */
    @NonNull
    private final TextView mboundView2;

    public CatalogMenuHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CatalogMenuHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: id 0 tracks userFullName and id 1 tracks userName.
        super(bindingComponent, root, 2
            , (ImageView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the "everything" bit, and it falls inside both masks 0xd and 0xe, so both
                // texts are rewritten.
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
        // Id 7 is the only variable this binding takes; any other id returns false.
        if (7 == variableId) {
            setSession((SessionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSession(@Nullable SessionViewModel Session) {
        this.mSession = Session;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new session refreshes both text views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id chooses which observable fired; the id order matches the updateRegistration
        // calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeSessionUserFullName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSessionUserName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSessionUserFullName(ObservableField<String> SessionUserFullName, int fieldId) {
        switch (fieldId) {
            // Whole-field change (fieldId 0) marks only the full-name text dirty.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSessionUserName(ObservableField<String> SessionUserName, int fieldId) {
        switch (fieldId) {
            // Whole-field change marks only the user-name text dirty.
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
            // Clearing under the lock keeps any change that arrives during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String sessionUserFullNameGet = null;
        String sessionUserNameGet = null;
        SessionViewModel session = mSession;
        ObservableField<String> sessionUserFullName = null;
        ObservableField<String> sessionUserName = null;

        // 0xf is all four bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = full name (0x1) + session (0x4) + all (0x8); for example a userName-only
            // change (0x2) gives 0x2 & 0xd = 0, so this branch is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (session != null) {
                        // read session.userFullName
                        sessionUserFullName = session.getUserFullName();
                    }
                    // Moves listener 0 onto the current full-name field, or onto none when the
                    // session is null.
                    updateRegistration(0, sessionUserFullName);


                    if (sessionUserFullName != null) {
                        // read session.userFullName.get()
                        sessionUserFullNameGet = sessionUserFullName.get();
                    }
            }
            // 0xe = user name (0x2) + session (0x4) + all (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (session != null) {
                        // read session.userName
                        sessionUserName = session.getUserName();
                    }
                    // Moves listener 1 onto the current user-name field.
                    updateRegistration(1, sessionUserName);


                    if (sessionUserName != null) {
                        // read session.userName.get()
                        sessionUserNameGet = sessionUserName.get();
                    }
            }
        }
        // Uses the same mask as the read, so the text is written only when its value was read
        // again this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, sessionUserFullNameGet);
        }
        // For example after ObservableField.set on userName, dirty is 0x2 and only mboundView2 is
        // rewritten.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, sessionUserNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): session.userFullName
        flag 1 (0x2L): session.userName
        flag 2 (0x4L): session
        flag 3 (0x8L): null
    flag mapping end*/
}
