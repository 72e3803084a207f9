/*
 * Describes a single catalog node item in the catalog_node layout, with its rounded image and
 * title text. mNode holds the bound CatalogNode for getNode. Every inflate and bind overload
 * resolves with R.layout.catalog_node and the default component unless one is supplied. setNode is
 * left to a subclass, which must store the node and schedule the title to refresh.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.app.buz.catalog.model.CatalogNode;
import com.tortarix.nebula.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class CatalogNodeBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView nodeImage;

  @NonNull
  public final TextView nodeTitle;

  /**
   * Null until setNode runs; the title is read from it on each rebind.
   */
  @Bindable
  protected CatalogNode mNode;

  /**
   * Both view references are final, so a binding stays tied to one inflated item for its whole
   * life.
   */
  protected CatalogNodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView nodeImage, TextView nodeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nodeImage = nodeImage;
    this.nodeTitle = nodeTitle;
  }

  /**
   * Implementations must store Node in mNode and request a rebind.
   */
  public abstract void setNode(@Nullable CatalogNode Node);

  @Nullable
  public CatalogNode getNode() {
    return mNode;
  }

  @NonNull
  public static CatalogNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CatalogNodeBinding>inflateInternal(inflater, R.layout.catalog_node, root, attachToRoot, component);
  }

  @NonNull
  public static CatalogNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent; the caller places getRoot() itself, for example into a list row.
    return ViewDataBinding.<CatalogNodeBinding>inflateInternal(inflater, R.layout.catalog_node, null, false, component);
  }

  public static CatalogNodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatalogNodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated catalog_node layout.
    return (CatalogNodeBinding)bind(component, view, R.layout.catalog_node);
  }
}
