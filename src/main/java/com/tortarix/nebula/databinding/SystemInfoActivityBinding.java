/*
 * Typed handle for the system_info_activity layout. It exposes the coordinator container, swipe
 * refresh layout, toolbar and seven TextViews as final fields, and carries an optional
 * SystemInfoViewModel for the layout's expressions. The static inflate and bind factories all
 * resolve to that layout, either inflating it or wrapping a view that is already inflated. A
 * concrete subclass locates the views, passes them to the protected constructor and implements
 * setVm.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.app.buz.system.vm.SystemInfoViewModel;
import com.tortarix.app.view.VpSwipeRefreshLayout;
import com.tortarix.nebula.R;

public abstract class SystemInfoActivityBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final TextView settingDetailVersion;

  @NonNull
  public final TextView settingMajorVersion;

  @NonNull
  public final TextView settingServerResp;

  @NonNull
  public final TextView settingServerRespChecked;

  /**
   * Typed as the project's VpSwipeRefreshLayout rather than a library class, so callers can use
   * its own methods without a cast.
   */
  @NonNull
  public final VpSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView systemInfoPrivacyAgreement;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Protected so the subclass can read it while binding. getVm exposes it, and setVm, implemented
   * by the subclass, replaces it.
   */
  @Bindable
  protected SystemInfoViewModel mVm;

  /**
   * The ten views are assigned once here in parameter order. Seven of them share the TextView
   * type, so a subclass that swaps two arguments still compiles but wires the wrong views.
   * _localFieldCount tells the base class how many observable slots to track.
   */
  protected SystemInfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorContainer, TextView settingDetailVersion,
      TextView settingMajorVersion, TextView settingServerResp, TextView settingServerRespChecked,
      VpSwipeRefreshLayout swipeRefreshLayout, TextView systemInfoPrivacyAgreement, TextView title,
      TextView title2, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorContainer = coordinatorContainer;
    this.settingDetailVersion = settingDetailVersion;
    this.settingMajorVersion = settingMajorVersion;
    this.settingServerResp = settingServerResp;
    this.settingServerRespChecked = settingServerRespChecked;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.systemInfoPrivacyAgreement = systemInfoPrivacyAgreement;
    this.title = title;
    this.title2 = title2;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable SystemInfoViewModel vm);

  @Nullable
  public SystemInfoViewModel getVm() {
    // Returns null until a view model has been set.
    return mVm;
  }

  @NonNull
  public static SystemInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root supplies layout parameters and becomes the parent
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed unchanged to inflateInternal with the system_info_activity
    // layout id.
    return ViewDataBinding.<SystemInfoActivityBinding>inflateInternal(inflater, R.layout.system_info_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SystemInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SystemInfoActivityBinding>inflateInternal(inflater, R.layout.system_info_activity, null, false, component);
  }

  public static SystemInfoActivityBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from system_info_activity instead of inflating a new one,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemInfoActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from system_info_activity.
    return (SystemInfoActivityBinding)bind(component, view, R.layout.system_info_activity);
  }
}
