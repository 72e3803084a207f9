/*
 * Declares the typed handle for the catalog_with_dashboard_activity layout. It holds final
 * references to eleven of the layout's views and three bindable view-model slots. The static
 * inflate and bind factories create or attach an instance through ViewDataBinding using that
 * layout id, and the subclass they return implements the abstract setters. Each getter returns the
 * field its setter last stored, which is null before the first call.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.tortarix.app.buz.catalog.vm.CatalogWithDashboardViewModel;
import com.tortarix.app.buz.dashboard.vm.DashboardViewModel;
import com.tortarix.app.vm.SessionViewModel;
import com.tortarix.nebula.R;

public abstract class CatalogWithDashboardActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView footerItem1;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView nodes;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView updatedTime;

  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected CatalogWithDashboardViewModel mVm;

  @Bindable
  protected SessionViewModel mSession;

  @Bindable
  protected DashboardViewModel mDashboard;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass will watch.
   * Each view argument is stored in a final field, so the references stay fixed for the binding's
   * life.
   */
  protected CatalogWithDashboardActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinatorContainer,
      DrawerLayout drawerLayout, TextView footerItem1, NavigationView navView, RecyclerView nodes,
      TabLayout tab, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout, TextView updatedTime,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinatorContainer = coordinatorContainer;
    this.drawerLayout = drawerLayout;
    this.footerItem1 = footerItem1;
    this.navView = navView;
    this.nodes = nodes;
    this.tab = tab;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.updatedTime = updatedTime;
    this.viewpager = viewpager;
  }

  /**
   * Abstract: the subclass decides whether assigning the view model also marks views dirty and
   * schedules a rebind.
   */
  public abstract void setVm(@Nullable CatalogWithDashboardViewModel vm);

  @Nullable
  public CatalogWithDashboardViewModel getVm() {
    return mVm;
  }

  public abstract void setSession(@Nullable SessionViewModel session);

  @Nullable
  public SessionViewModel getSession() {
    return mSession;
  }

  public abstract void setDashboard(@Nullable DashboardViewModel dashboard);

  @Nullable
  public DashboardViewModel getDashboard() {
    return mDashboard;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true the inflated hierarchy is
   * added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static CatalogWithDashboardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component overload that resolves the same layout id; the three-argument overload
   * above forwards here.
   */
  @NonNull
  @Deprecated
  public static CatalogWithDashboardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CatalogWithDashboardActivityBinding>inflateInternal(inflater, R.layout.catalog_with_dashboard_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static CatalogWithDashboardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogWithDashboardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CatalogWithDashboardActivityBinding>inflateInternal(inflater, R.layout.catalog_with_dashboard_activity, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view is expected to
   * be the root of catalog_with_dashboard_activity.
   */
  public static CatalogWithDashboardActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatalogWithDashboardActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the framework mapping this layout id to a subclass of this type.
    return (CatalogWithDashboardActivityBinding)bind(component, view, R.layout.catalog_with_dashboard_activity);
  }
}
