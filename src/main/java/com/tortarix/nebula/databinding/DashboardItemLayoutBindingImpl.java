/*
 * Shows a DashboardItemViewModel's title, desc, value and unit, each an ObservableField<String>,
 * in four TextViews. Each field is watched in its own slot and owns its own dirty bit, so a change
 * to one field rewrites only its TextView. Replacing the item (0x10) or calling invalidateAll
 * (0x20) rewrites all four. executeBindings takes the bits under the lock and, for each mask that
 * is set, re-reads the field, re-registers its listener and sets the text.
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;

public class DashboardItemLayoutBindingImpl extends DashboardItemLayoutBinding  {

    /**
     * No included layouts. Only the icon has an id entry, at slot 5; slots 0 to 4 hold the root
     * LinearLayout and the four TextViews, which mapBindings fills without this table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 5);
    }
    /**
     * The root and text views are kept private because only executeBindings writes them; callers
     * reach just icon through the base class.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * mapBindings returns six slots: 0 to 4 for the bound views and 5 for the icon.
     */
    public DashboardItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DashboardItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, 0 desc, 1 title, 2 value and 3 unit, matching updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are reset once mapBindings has used them; setRootTag links this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Starts a full bind. If no item has been set when the pass runs, null is written to all
        // four text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies within every view mask (0x31, 0x32, 0x34, 0x38), so all four text
                // views are rewritten.
                mDirtyFlags = 0x20L;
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
        // Only variable id 2 belongs to this layout; any other id returns false.
        if (2 == variableId) {
            setDashboardItem((com.tortarix.app.buz.catalog.vm.DashboardItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x10, which every view mask includes, so a new item rebinds all four texts and moves
     * each listener to the new item's fields.
     */
    public void setDashboardItem(@Nullable com.tortarix.app.buz.catalog.vm.DashboardItemViewModel DashboardItem) {
        this.mDashboardItem = DashboardItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDashboardItemDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDashboardItemTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDashboardItemValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDashboardItemUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDashboardItemDesc(androidx.databinding.ObservableField<java.lang.String> DashboardItemDesc, int fieldId) {
        // fieldId 0 signals a replaced value in the ObservableField; any other id leaves the flags
        // untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDashboardItemTitle(androidx.databinding.ObservableField<java.lang.String> DashboardItemTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDashboardItemValue(androidx.databinding.ObservableField<java.lang.String> DashboardItemValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDashboardItemUnit(androidx.databinding.ObservableField<java.lang.String> DashboardItemUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so bits set during this pass schedule
        // another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortarix.app.buz.catalog.vm.DashboardItemViewModel dashboardItem = mDashboardItem;
        androidx.databinding.ObservableField<java.lang.String> dashboardItemTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> dashboardItemUnitGet = null;
        androidx.databinding.ObservableField<java.lang.String> dashboardItemValueGet = null;
        java.lang.String dashboardItemTitleGet1 = null;
        java.lang.String dashboardItemDescGet1 = null;
        androidx.databinding.ObservableField<java.lang.String> dashboardItemDescGet2 = null;
        java.lang.String itemUnit = null;
        java.lang.String dashboardItemValueGet1 = null;

        // 0x3f is the union of all six bits, so when none is set the whole read phase is skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is the field's own bit plus 0x10 and 0x20. For example,
            // dashboardItem.getValue().set("42") calls onFieldChange(2, field, 0), setting 0x4.
            // Then 0x4 & 0x34 is nonzero while 0x4 & 0x31, 0x32 and 0x38 are zero, so only
            // mboundView3 is read and written.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (dashboardItem != null) {
                        // read dashboardItem.desc
                        dashboardItemDescGet2 = dashboardItem.getDesc();
                    }
                    // Runs even for a null field, so the listener leaves the old item's field when
                    // the item is replaced or becomes null.
                    updateRegistration(0, dashboardItemDescGet2);


                    // A null item or field leaves the text null, and null is passed to setText.
                    if (dashboardItemDescGet2 != null) {
                        // read dashboardItem.desc.get()
                        dashboardItemDescGet1 = dashboardItemDescGet2.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (dashboardItem != null) {
                        // read dashboardItem.title
                        dashboardItemTitleGet = dashboardItem.getTitle();
                    }
                    updateRegistration(1, dashboardItemTitleGet);


                    if (dashboardItemTitleGet != null) {
                        // read dashboardItem.title.get()
                        dashboardItemTitleGet1 = dashboardItemTitleGet.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (dashboardItem != null) {
                        // read dashboardItem.value
                        dashboardItemValueGet = dashboardItem.getValue();
                    }
                    updateRegistration(2, dashboardItemValueGet);


                    if (dashboardItemValueGet != null) {
                        // read dashboardItem.value.get()
                        dashboardItemValueGet1 = dashboardItemValueGet.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (dashboardItem != null) {
                        // read dashboardItem.unit
                        dashboardItemUnitGet = dashboardItem.getUnit();
                    }
                    updateRegistration(3, dashboardItemUnitGet);


                    if (dashboardItemUnitGet != null) {
                        // read dashboardItem.unit.get()
                        itemUnit = dashboardItemUnitGet.get();
                    }
            }
        }
        // Writes come after all reads, each under the mask that produced its value, so views whose
        // mask is clear keep their current text instead of receiving a null local.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dashboardItemTitleGet1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dashboardItemDescGet1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dashboardItemValueGet1);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemUnit);
        }
    }
    /**
     * All ones at first, but the constructor's invalidateAll replaces that with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dashboardItem.desc
        flag 1 (0x2L): dashboardItem.title
        flag 2 (0x4L): dashboardItem.value
        flag 3 (0x8L): dashboardItem.unit
        flag 4 (0x10L): dashboardItem
        flag 5 (0x20L): null
    flag mapping end*/
}
