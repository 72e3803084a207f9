/*
 * Gives typed access to the RecyclerView and the PtrClassicFrameLayout of the dashboard_item_list
 * layout, and holds a SessionViewModel variable whose setter a subclass supplies. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.dashboard_item_list. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(), so both routes give
 * the same result. bind wraps a view that is already inflated instead of creating a new one.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.tortarix.app.vm.SessionViewModel;
import com.tortarix.nebula.R;

/**
 * Binding base for dashboard_item_list: one dashboard page, a pull-to-refresh frame around the KPI list.
 */
public abstract class DashboardItemListBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from views the subclass has already looked up; being final, it
   * refers to the same view for the life of the binding.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PtrClassicFrameLayout ptr;

  @Bindable
  protected SessionViewModel mSession;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register for
   * change callbacks.
   */
  protected DashboardItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      PtrClassicFrameLayout ptr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.ptr = ptr;
  }

  /**
   * Stored only; no view of the list reads it.
   */
  public abstract void setSession(@Nullable SessionViewModel session);

  @Nullable
  public SessionViewModel getSession() {
    // Returns whatever setSession last stored, and null until then.
    return mSession;
  }

  @NonNull
  public static DashboardItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent is used only for layout parameters and the caller adds
    // the root itself; with true the root is added to it.
    return ViewDataBinding.<DashboardItemListBinding>inflateInternal(inflater, R.layout.dashboard_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and the
    // caller must place it in a view tree.
    return ViewDataBinding.<DashboardItemListBinding>inflateInternal(inflater, R.layout.dashboard_item_list, null, false, component);
  }

  public static DashboardItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardItemListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from dashboard_item_list.
    return (DashboardItemListBinding)bind(component, view, R.layout.dashboard_item_list);
  }
}
