/*
 * Gives typed access to the views of catalog_node_activity: a coordinator, a toolbar, a
 * LinearLayout container, a VpSwipeRefreshLayout and the ViewPager nodeContainer. No variable is
 * declared, so the binding only holds final view references, and the caller must wire adapters and
 * listeners. inflate builds the layout, optionally under a parent, and bind wraps a view already
 * inflated from it. Both use DataBindingUtil's default component when none is given.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tortarix.app.view.VpSwipeRefreshLayout;
import com.tortarix.nebula.R;

/**
 * Binding base for catalog_node_activity: the pull-to-refresh pager of one catalog node; it has no variables.
 */
public abstract class CatalogNodeActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  /**
   * A ViewPager shows no pages until a PagerAdapter is set; this class never sets one.
   */
  @NonNull
  public final ViewPager nodeContainer;

  /**
   * This class only holds the reference; refresh listeners and state must be set by the caller.
   */
  @NonNull
  public final VpSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass passes its found views in field order; the base only stores them and forwards the
   * rest to ViewDataBinding.
   */
  protected CatalogNodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container,
      CoordinatorLayout coordinatorContainer,
      ViewPager nodeContainer,
      VpSwipeRefreshLayout swipeRefreshLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinatorContainer = coordinatorContainer;
    this.nodeContainer = nodeContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * attachToRoot true adds the screen to root; false lets root only lend layout parameters.
   */
  @NonNull
  public static CatalogNodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogNodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CatalogNodeActivityBinding>inflateInternal(inflater, R.layout.catalog_node_activity, root, attachToRoot, component);
  }

  /**
   * With no parent, the root gets no layout parameters until something adds it.
   */
  @NonNull
  public static CatalogNodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogNodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CatalogNodeActivityBinding>inflateInternal(inflater, R.layout.catalog_node_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static CatalogNodeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatalogNodeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from catalog_node_activity.
    return (CatalogNodeActivityBinding)bind(component, view, R.layout.catalog_node_activity);
  }
}
