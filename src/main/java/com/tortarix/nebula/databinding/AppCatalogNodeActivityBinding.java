/*
 * Exposes the folder screen's three views as final fields and provides the inflate and bind entry
 * points. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones. Those inflate R.layout.app_catalog_node_activity through inflateInternal, which
 * creates the concrete binding. bind finds or creates the binding for a view that was already
 * inflated. The subclass constructor looks up the views and passes them in here.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.nebula.R;

/**
 * Binding base for app_catalog_node_activity, the folder screen: toolbar and the grid of the folder's nodes; it has no variables.
 */
public abstract class AppCatalogNodeActivityBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final RecyclerView nodes;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected AppCatalogNodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorContainer,
      RecyclerView nodes,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorContainer = coordinatorContainer;
    this.nodes = nodes;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppCatalogNodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater's rule: true adds the layout to root, while false uses
    // root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppCatalogNodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppCatalogNodeActivityBinding>inflateInternal(inflater, R.layout.app_catalog_node_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AppCatalogNodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppCatalogNodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the caller must add the returned root view itself.
    return ViewDataBinding.<AppCatalogNodeActivityBinding>inflateInternal(inflater, R.layout.app_catalog_node_activity, null, false, component);
  }

  public static AppCatalogNodeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppCatalogNodeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from app_catalog_node_activity.
    return (AppCatalogNodeActivityBinding)bind(component, view, R.layout.app_catalog_node_activity);
  }
}
