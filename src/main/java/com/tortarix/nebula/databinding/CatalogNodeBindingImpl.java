/*
 * Fills a catalog node item and sets its title text from the node's name. The constructor maps a
 * three-slot array, clears the tags of the root and the title, and marks everything dirty. setNode
 * sets flag 0x1, and executeBindings writes node.getName() into nodeTitle whenever either flag is
 * set. The name is read once per pass and not observed, so a later change to the node's name shows
 * only after setNode or invalidateAll.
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

import com.tortarix.app.buz.catalog.model.CatalogNode;
import com.tortarix.nebula.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CatalogNodeBindingImpl extends CatalogNodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by id; the root (slot 0) and the title (slot 1) are mapped
        // without this table.
        sViewsWithIds.put(R.id.node_image, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public CatalogNodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CatalogNodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // The root is kept only so that its tag can be cleared.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nodeTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it falls inside mask 0x3, so the title is written.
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
        // Id 4 is the only variable accepted; any other id returns false.
        if (4 == variableId) {
            setNode((CatalogNode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNode(@Nullable CatalogNode Node) {
        this.mNode = Node;
        synchronized(this) {
            // The flag is set before requestRebind so that the next pass rewrites the title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String nodeName = null;
        CatalogNode node = mNode;

        // 0x3 covers both the node bit and the refresh bit; either leads to a new read of the
        // name.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null node leaves nodeName null.
                if (node != null) {
                    // read node.name
                    nodeName = node.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title is given null text when no node is set.
            TextViewBindingAdapter.setText(this.nodeTitle, nodeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): node
        flag 1 (0x2L): null
    flag mapping end*/
}
