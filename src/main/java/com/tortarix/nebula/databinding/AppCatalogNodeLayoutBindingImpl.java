/*
 * Keeps the label of this tile in line with nodeDetail.title through a few dirty bits. Setting a
 * node or changing the watched title field sets a bit and asks for a rebind. executeBindings later
 * takes and clears the bits under the object lock, reads the title again and writes it into the
 * label. invalidateAll in the constructor makes the first pass bind even with no node set.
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

import com.tortarix.app.buz.catalog.vm.AppCatalogNodeDetailViewModel;
import com.tortarix.nebula.R;

/**
 * Binds nodeDetail.title into the label of app_catalog_node_layout, following the observable title.
 */
public class AppCatalogNodeLayoutBindingImpl extends AppCatalogNodeLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root is slot 0 and the label slot 1, because both carry expressions; only the icon
        // needs its id mapped.
        sViewsWithIds.put(R.id.icon, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AppCatalogNodeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One walk of the view tree fills three slots: 0 the root, 1 the label, 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppCatalogNodeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is watched: nodeDetail.title, registration 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.label.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flag 0x4 makes the first pass take the title branch while mNodeDetail is still null, so
        // the label gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because both branches test the mask 0x7 and 0x4 lies
                // inside it.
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
        // 5 is the BR id for nodeDetail.
        if (5 == variableId) {
            setNodeDetail((AppCatalogNodeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNodeDetail(@Nullable AppCatalogNodeDetailViewModel NodeDetail) {
        // Null is allowed; the next pass writes null into the label and unregisters the old title
        // field.
        this.mNodeDetail = NodeDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers hear of the new node right away; the rebind itself is only scheduled here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNodeDetailTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNodeDetailTitle(ObservableField<String> NodeDetailTitle, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableField.set reports;
        // any other id sets no flag and returns false.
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
        // Taking and zeroing the flags together means a change during this pass sets new bits and
        // leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppCatalogNodeDetailViewModel nodeDetail = mNodeDetail;
        ObservableField<String> nodeDetailTitle = null;
        String nodeDetailTitleGet = null;

        // Example: a new node alone leaves 0x2, and 0x2 & 0x7 = 0x2, so the title is read again; a
        // title change leaves 0x1 and goes the same way.
        if ((dirtyFlags & 0x7L) != 0) {



                if (nodeDetail != null) {
                    // read nodeDetail.title
                    nodeDetailTitle = nodeDetail.getTitle();
                }
                // Registering null drops the previous node's title field.
                updateRegistration(0, nodeDetailTitle);


                if (nodeDetailTitle != null) {
                    // read nodeDetail.title.get()
                    nodeDetailTitleGet = nodeDetailTitle.get();
                }
        }
        // Same mask, so whenever the title is read the label is written; a null node or null title
        // gives null text.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.label, nodeDetailTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nodeDetail.title
        flag 1 (0x2L): nodeDetail
        flag 2 (0x4L): null
    flag mapping end*/
}
