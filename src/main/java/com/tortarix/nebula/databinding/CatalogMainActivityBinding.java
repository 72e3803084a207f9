/*
 * Describes the views of the catalog_main_activity layout and the view model shown in it. The
 * public final fields give direct access to the drawer, navigation view, toolbar, pager,
 * swipe-refresh wrapper, page indicator row and footer text. The protected mVm field holds the
 * bound view model. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.catalog_main_activity, and uses DataBindingUtil's default component when
 * none is passed. A subclass must implement setVm so that assigning a view model schedules the
 * views to refresh.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.tortarix.app.buz.catalog.vm.CatalogMainViewModel;
import com.tortarix.app.view.VpSwipeRefreshLayout;
import com.tortarix.nebula.R;

public abstract class CatalogMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView footerItem1;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ViewPager nodeContainer;

  @NonNull
  public final LinearLayout pageIndicators;

  @NonNull
  public final VpSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stays null until setVm stores a view model; getVm returns it as it is, so callers must allow
   * for null.
   */
  @Bindable
  protected CatalogMainViewModel mVm;

  /**
   * The view references are stored once and can't be reassigned because the fields are final;
   * _localFieldCount tells the base class how many observable fields it may track.
   */
  protected CatalogMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, CoordinatorLayout coordinatorContainer, DrawerLayout drawerLayout,
      TextView footerItem1, NavigationView navView, ViewPager nodeContainer,
      LinearLayout pageIndicators, VpSwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinatorContainer = coordinatorContainer;
    this.drawerLayout = drawerLayout;
    this.footerItem1 = footerItem1;
    this.navView = navView;
    this.nodeContainer = nodeContainer;
    this.pageIndicators = pageIndicators;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store vm in mVm and schedule a rebind, or the footer text never follows
   * the new model.
   */
  public abstract void setVm(@Nullable CatalogMainViewModel vm);

  @Nullable
  public CatalogMainViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static CatalogMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CatalogMainActivityBinding>inflateInternal(inflater, R.layout.catalog_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CatalogMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<CatalogMainActivityBinding>inflateInternal(inflater, R.layout.catalog_main_activity, null, false, component);
  }

  public static CatalogMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatalogMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated catalog_main_activity layout, because the
    // base bind looks up the binding for that layout id.
    return (CatalogMainActivityBinding)bind(component, view, R.layout.catalog_main_activity);
  }
}
