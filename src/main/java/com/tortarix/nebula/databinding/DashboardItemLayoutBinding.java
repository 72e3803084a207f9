/*
 * Declares the typed handle for dashboard_item_layout, exposing only the icon ImageView and one
 * bindable DashboardItemViewModel. Static inflate and bind factories resolve that layout id
 * through ViewDataBinding. setDashboardItem is abstract, and getDashboardItem returns what the
 * subclass setter last stored, which is null before the first call.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.app.buz.catalog.vm.DashboardItemViewModel;
import com.tortarix.nebula.R;

public abstract class DashboardItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @Bindable
  protected DashboardItemViewModel mDashboardItem;

  /**
   * _localFieldCount is the number of observable objects the subclass watches; icon is the only
   * view reference offered to callers.
   */
  protected DashboardItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setDashboardItem(@Nullable DashboardItemViewModel dashboardItem);

  @Nullable
  public DashboardItemViewModel getDashboardItem() {
    return mDashboardItem;
  }

  /**
   * Default-component overload. With attachToRoot true the inflated view is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static DashboardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DashboardItemLayoutBinding>inflateInternal(inflater, R.layout.dashboard_item_layout, root, attachToRoot, component);
  }

  /**
   * Parentless inflation, so the caller must attach getRoot() to a view tree itself.
   */
  @NonNull
  public static DashboardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DashboardItemLayoutBinding>inflateInternal(inflater, R.layout.dashboard_item_layout, null, false, component);
  }

  /**
   * Wraps an existing view whose layout is dashboard_item_layout instead of inflating a new one.
   */
  public static DashboardItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DashboardItemLayoutBinding)bind(component, view, R.layout.dashboard_item_layout);
  }
}
