/*
 * Gives typed access to the single GridView of catalog_node_list, with no bound variables. inflate
 * builds the layout, optionally under a parent, and bind wraps a view already inflated from it.
 * Both fall back to DataBindingUtil's default component when none is given.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;

/**
 * Binding base for catalog_node_list, one page of catalog cells in a grid.
 */
public abstract class CatalogNodeListBinding extends ViewDataBinding {
  /**
   * A GridView shows nothing until a ListAdapter is set; this class never sets one.
   */
  @NonNull
  public final GridView nodes;

  /**
   * The subclass hands in the grid it found; the base only stores it.
   */
  protected CatalogNodeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView nodes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nodes = nodes;
  }

  /**
   * With attachToRoot false, root only lends layout parameters to the grid.
   */
  @NonNull
  public static CatalogNodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogNodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CatalogNodeListBinding>inflateInternal(inflater, R.layout.catalog_node_list, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the grid gets no layout parameters until added.
   */
  @NonNull
  public static CatalogNodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogNodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CatalogNodeListBinding>inflateInternal(inflater, R.layout.catalog_node_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from catalog_node_list.
   */
  public static CatalogNodeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatalogNodeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from catalog_node_list.
    return (CatalogNodeListBinding)bind(component, view, R.layout.catalog_node_list);
  }
}
