/*
 * Gives typed access to the icon and label of the app_catalog_node_layout tile and to its single
 * bound variable, nodeDetail. inflate and bind pass the layout id to ViewDataBinding, and the data
 * binding library builds the subclass registered for that layout. That subclass supplies the found
 * views and implements setNodeDetail. The value is kept in mNodeDetail, which getNodeDetail hands
 * back as is.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.app.buz.catalog.vm.AppCatalogNodeDetailViewModel;
import com.tortarix.nebula.R;

/**
 * Binding base for app_catalog_node_layout, one catalog tile: an icon and its label.
 */
public abstract class AppCatalogNodeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @Bindable
  protected AppCatalogNodeDetailViewModel mNodeDetail;

  /**
   * _localFieldCount tells the library how many observable fields the subclass watches; the views
   * are already found and never replaced.
   */
  protected AppCatalogNodeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  /**
   * The label follows nodeDetail.title; the icon is set by the adapter.
   */
  public abstract void setNodeDetail(@Nullable AppCatalogNodeDetailViewModel nodeDetail);

  @Nullable
  public AppCatalogNodeDetailViewModel getNodeDetail() {
    return mNodeDetail;
  }

  /**
   * attachToRoot true adds the tile to root; false lets root only lend layout parameters.
   */
  @NonNull
  public static AppCatalogNodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component when none is passed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppCatalogNodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppCatalogNodeLayoutBinding>inflateInternal(inflater, R.layout.app_catalog_node_layout, root, attachToRoot, component);
  }

  /**
   * With no parent, the tile has no layout parameters until something adds it.
   */
  @NonNull
  public static AppCatalogNodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppCatalogNodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppCatalogNodeLayoutBinding>inflateInternal(inflater, R.layout.app_catalog_node_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating again.
   */
  public static AppCatalogNodeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppCatalogNodeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from app_catalog_node_layout.
    return (AppCatalogNodeLayoutBinding)bind(component, view, R.layout.app_catalog_node_layout);
  }
}
