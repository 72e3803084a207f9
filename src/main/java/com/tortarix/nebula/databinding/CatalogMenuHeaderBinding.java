/*
 * Describes the navigation header of the catalog_menu_header layout, which shows session data. It
 * exposes imageView directly and keeps the bound SessionViewModel in mSession for getSession.
 * Every inflate and bind overload resolves through ViewDataBinding with
 * R.layout.catalog_menu_header, using the default component when none is passed. setSession is
 * left to a subclass, which must store the model and schedule the header texts to refresh.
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

import com.tortarix.app.vm.SessionViewModel;
import com.tortarix.nebula.R;

public abstract class CatalogMenuHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * Null until setSession runs; the header texts read their values through it on each rebind.
   */
  @Bindable
  protected SessionViewModel mSession;

  protected CatalogMenuHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  /**
   * Implementations must store session in mSession and request a rebind.
   */
  public abstract void setSession(@Nullable SessionViewModel session);

  @Nullable
  public SessionViewModel getSession() {
    return mSession;
  }

  @NonNull
  public static CatalogMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the header is added to root or only uses its layout parameters.
    return ViewDataBinding.<CatalogMenuHeaderBinding>inflateInternal(inflater, R.layout.catalog_menu_header, root, attachToRoot, component);
  }

  @NonNull
  public static CatalogMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatalogMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CatalogMenuHeaderBinding>inflateInternal(inflater, R.layout.catalog_menu_header, null, false, component);
  }

  public static CatalogMenuHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatalogMenuHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated catalog_menu_header layout for the cast to succeed.
    return (CatalogMenuHeaderBinding)bind(component, view, R.layout.catalog_menu_header);
  }
}
