/*
 * Holds typed references to the six views of webview_main_activity. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.webview_main_activity.
 * What comes back is the concrete binding the data binding mapper builds for that id, which fills
 * these fields through the protected constructor. Callers reach the views through the fields
 * instead of looking them up by id.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;
import com.tortarix.support.web.view.TortarixWebView;
import com.rey.material.widget.ProgressView;

/**
 * Base binding for the webview_main_activity layout, exposing its id-bearing views as final fields;
 * the Impl subclass supplies the view lookup.
 */
public abstract class WebviewMainActivityBinding extends ViewDataBinding {
  /**
   * The RelativeLayout carrying the id container.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * The layout's root view, taken from the root slot rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout mainContainer;

  /**
   * The ProgressView carrying the id progress_bar.
   */
  @NonNull
  public final ProgressView progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The app's own web view class, carrying the id tortarixWebView.
   */
  @NonNull
  public final TortarixWebView tortarixWebView;

  /**
   * The FrameLayout carrying the id web_container.
   */
  @NonNull
  public final FrameLayout webContainer;

  /**
   * Each field is assigned only here, so a field keeps the same view for the whole life of the
   * binding.
   */
  protected WebviewMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, CoordinatorLayout mainContainer, ProgressView progressBar,
      Toolbar toolbar, TortarixWebView tortarixWebView, FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tortarixWebView = tortarixWebView;
    this.webContainer = webContainer;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters.
   */
  @NonNull
  public static WebviewMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing null as component falls back to no custom binding component.
   */
  @Deprecated
  @NonNull
  public static WebviewMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is marked @NonNull in this overload, so a caller with no parent uses the inflater-only
    // overloads instead.
    return ViewDataBinding.<WebviewMainActivityBinding>inflateInternal(inflater, R.layout.webview_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WebviewMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component route, but with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebviewMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<WebviewMainActivityBinding>inflateInternal(inflater, R.layout.webview_main_activity, null, false, component);
  }

  public static WebviewMainActivityBinding bind(@NonNull View view) {
    // The view must already be inflated; bind only looks up views and never inflates.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a webview_main_activity layout; bind resolves the matching Impl
    // through that layout id.
    return (WebviewMainActivityBinding)bind(component, view, R.layout.webview_main_activity);
  }
}
