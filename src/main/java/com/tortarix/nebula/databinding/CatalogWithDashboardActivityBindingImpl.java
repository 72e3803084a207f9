/*
 * Keeps footerItem1 showing session.version and updatedTime showing dashboard.updateText. Setters
 * and observable-field callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, re-reads only the affected chains, moves
 * listeners to the current ObservableField objects and writes the text. The vm variable is stored
 * but never read here, so setting it alone refreshes nothing.
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;

public class CatalogWithDashboardActivityBindingImpl extends CatalogWithDashboardActivityBinding  {

    /**
     * No included layouts. Views with an id go to slots 3 to 10 of the bindings array, and slots 0
     * to 2 are filled by mapBindings without this table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_container, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.toolbar_layout, 5);
        sViewsWithIds.put(R.id.nodes, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.tab, 8);
        sViewsWithIds.put(R.id.viewpager, 9);
        sViewsWithIds.put(R.id.nav_view, 10);
    }

    /**
     * mapBindings walks the inflated tree and returns an 11-slot array, which the private
     * constructor casts into the base-class fields.
     */
    public CatalogWithDashboardActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CatalogWithDashboardActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for session.version and slot 1 for
        // dashboard.updateText, matching updateRegistration and onFieldChange below.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.navigation.NavigationView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        // Resets the tags of the three bound views once mapBindings has located them; setRootTag
        // then ties this binding to the root view.
        this.drawerLayout.setTag(null);
        this.footerItem1.setTag(null);
        this.updatedTime.setTag(null);
        setRootTag(root);
        // Forces a first full bind. mDirtyFlags starts as all ones from its initializer, and
        // invalidateAll narrows it to 0x20, which both masks in executeBindings include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the flag mapped to null below, an invalidate-all bit contained in both
                // 0x26 and 0x31, so this one value refreshes both text views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a recorded change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 1, 9 and 7 route to setDashboard, setVm and setSession. Any other id is
        // ignored, and false tells the caller the variable does not belong to this layout.
        boolean variableSet = true;
        if (1 == variableId) {
            setDashboard((com.tortarix.app.buz.dashboard.vm.DashboardViewModel) variable);
        }
        else if (9 == variableId) {
            setVm((com.tortarix.app.buz.catalog.vm.CatalogWithDashboardViewModel) variable);
        }
        else if (7 == variableId) {
            setSession((com.tortarix.app.vm.SessionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before flag 0x4 is set and the rebind requested, so that pass reads
     * the new dashboard. notifyPropertyChanged(1) informs listeners on this binding itself.
     */
    public void setDashboard(@Nullable com.tortarix.app.buz.dashboard.vm.DashboardViewModel Dashboard) {
        this.mDashboard = Dashboard;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.tortarix.app.buz.catalog.vm.CatalogWithDashboardViewModel Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setSession(@Nullable com.tortarix.app.vm.SessionViewModel Session) {
        this.mSession = Session;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSessionVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDashboardUpdateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSessionVersion(androidx.databinding.ObservableField<java.lang.String> SessionVersion, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is replaced; any other id
        // leaves the flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDashboardUpdateText(androidx.databinding.ObservableField<java.lang.String> DashboardUpdateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change that arrives while views
        // are being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortarix.app.buz.dashboard.vm.DashboardViewModel dashboard = mDashboard;
        com.tortarix.app.vm.SessionViewModel session = mSession;
        java.lang.String dashboardUpdateText = null;
        java.lang.String sessionVersion = null;
        androidx.databinding.ObservableField<java.lang.String> dashboardUpdateTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> sessionVersionGet = null;

        // 0x26 covers dashboard.updateText (0x2), dashboard (0x4) and the invalidate-all bit
        // (0x20).
        if ((dirtyFlags & 0x26L) != 0) {



                if (dashboard != null) {
                    // read dashboard.updateText
                    dashboardUpdateTextGet = dashboard.getUpdateText();
                }
            // Runs even when the field is null, so the listener leaves any previous
            // ObservableField and a replaced dashboard no longer drives updatedTime.
            updateRegistration(1, dashboardUpdateTextGet);


                // With a null dashboard or a null field, dashboardUpdateText stays null and null
                // is what reaches setText.
                if (dashboardUpdateTextGet != null) {
                    // read dashboard.updateText.get()
                    dashboardUpdateText = dashboardUpdateTextGet.get();
                }
        }
        // 0x31 covers session.version (0x1), session (0x10) and the invalidate-all bit (0x20).
        if ((dirtyFlags & 0x31L) != 0) {



                if (session != null) {
                    // read session.version
                    sessionVersionGet = session.getVersion();
                }
            updateRegistration(0, sessionVersionGet);


                if (sessionVersionGet != null) {
                    // read session.version.get()
                    sessionVersion = sessionVersionGet.get();
                }
        }
        // Views are written only after every value is read, each under the same mask that guarded
        // its read, so a skipped read never writes its null local.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerItem1, sessionVersion);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updatedTime, dashboardUpdateText);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): session.version
        flag 1 (0x2L): dashboard.updateText
        flag 2 (0x4L): dashboard
        flag 4 (0x10L): session
        flag 5 (0x20L): null
    flag mapping end*/
}
