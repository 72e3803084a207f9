/*
 * Copies a NotificationMessage's title, content and createdAt strings into the three TextViews
 * whenever a message is set or the binding is invalidated. setVm stores the message, sets bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings then takes the flags,
 * calls the three getters once each and writes all three texts. onFieldChange never triggers a
 * pass.
 */
package com.tortarix.nebula.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortarix.app.buz.notification.model.NotificationMessage;

/**
 * Binds vm.title, vm.content and vm.createdAt of one message into its three texts.
 */
public class NotificationMessageLayoutBindingImpl extends NotificationMessageLayoutBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view carries an expression, so all are found by their binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public NotificationMessageLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three texts at 1 to 3, all found by their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotificationMessageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable registrations, since nothing observable is read.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // Binding tags are cleared once each view is captured.
        this.content.setTag(null);
        this.createdAt.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        // Ties the root to this binding so later lookups on the row find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls under the 0x3 mask, so a full invalidation rewrites all three texts
                // from the current vm.
                mDirtyFlags = 0x2L;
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
        // 9 is the vm variable id.
        if (9 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under id
            // 9.
            setVm((NotificationMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable NotificationMessage Vm) {
        // Assigned before the bit is set, so the pass triggered below sees the new message.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 9 is the same id checked in setVariable.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmTitle = null;
        String vmContent = null;
        String vmCreatedAt = null;
        // Read after the flags are taken, so a setVm that lands later sets a new bit and gets its
        // own pass.
        NotificationMessage vm = mVm;

        // Either bit 0x1 (new vm) or 0x2 (invalidate) re-reads the message; for example, flags 0x2
        // & 0x3 give 0x2, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null vm the three strings stay null, and all three texts are set to null,
                // which empties the row.
                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.getTitle();
                    // read vm.content
                    vmContent = vm.getContent();
                    // read vm.createdAt
                    vmCreatedAt = vm.getCreatedAt();
                }
        }
        // Uses the same mask as the read, so the texts are written only when they have just been
        // read.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.content, vmContent);
            TextViewBindingAdapter.setText(this.createdAt, vmCreatedAt);
            TextViewBindingAdapter.setText(this.title, vmTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
