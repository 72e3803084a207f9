/*
 * Gives typed fields for the toolbar, the FrameLayout container and the CoordinatorLayout root of
 * notification_activity, and has no bindable variable. The subclass passes the three views,
 * already looked up, through the protected constructor. The inflate overloads end in
 * inflateInternal with R.layout.notification_activity, using the default component when none is
 * given. bind wraps a view already inflated from that layout.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;

/**
 * Binding base for notification_activity: toolbar and the container that takes the message list; it has no variables.
 */
public abstract class NotificationActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * The layout's root view; the subclass takes it from slot 0 of its view array.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass must pass its slots in this parameter order: container, coordinatorContainer,
   * toolbar.
   */
  protected NotificationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      CoordinatorLayout coordinatorContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinatorContainer = coordinatorContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so these overloads only create bindings for
    // notification_activity.
    return ViewDataBinding.<NotificationActivityBinding>inflateInternal(inflater, R.layout.notification_activity, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached for the caller to place.
    return ViewDataBinding.<NotificationActivityBinding>inflateInternal(inflater, R.layout.notification_activity, null, false, component);
  }

  public static NotificationActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from notification_activity.
    return (NotificationActivityBinding)bind(component, view, R.layout.notification_activity);
  }
}
