/*
 * Typed handle for the react_main_activity layout. It exposes the drawer, coordinator container,
 * content LinearLayout, navigation view, toolbar and footer TextView as final fields and carries
 * an optional CatalogMainViewModel. The static inflate and bind methods create the binding for
 * that layout or attach it to an existing view. A concrete subclass supplies the views through the
 * protected constructor and implements setVm, so that setting the model refreshes the bound views.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.tortarix.app.buz.catalog.vm.CatalogMainViewModel;
import com.tortarix.nebula.R;

public abstract class ReactMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView footerItem1;

  @NonNull
  public final LinearLayout llReactContent;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected CatalogMainViewModel mVm;

  /**
   * Views arrive already resolved from the layout tree, and the six fields are assigned only here.
   * _localFieldCount gives the number of observable slots the subclass watches.
   */
  protected ReactMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorContainer, DrawerLayout drawerLayout, TextView footerItem1,
      LinearLayout llReactContent, NavigationView navView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorContainer = coordinatorContainer;
    this.drawerLayout = drawerLayout;
    this.footerItem1 = footerItem1;
    this.llReactContent = llReactContent;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable CatalogMainViewModel vm);

  /**
   * Null until setVm runs. The subclass reads this field each time it rebinds.
   */
  @Nullable
  public CatalogMainViewModel getVm() {
    return mVm;
  }

  /**
   * Inflates react_main_activity with the default component; root supplies layout parameters and
   * becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static ReactMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed straight to inflateInternal together with the layout id.
   */
  @NonNull
  @Deprecated
  public static ReactMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReactMainActivityBinding>inflateInternal(inflater, R.layout.react_main_activity, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, so the caller must place the root view itself.
   */
  @NonNull
  public static ReactMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReactMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReactMainActivityBinding>inflateInternal(inflater, R.layout.react_main_activity, null, false, component);
  }

  /**
   * Binds an existing view inflated from react_main_activity instead of inflating a new one.
   */
  public static ReactMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReactMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReactMainActivityBinding)bind(component, view, R.layout.react_main_activity);
  }
}
