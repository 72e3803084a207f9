/*
 * Gives typed access to the two views of notification_message_list_layout. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The concrete
 * binding created for that id fills the two final fields through the protected constructor, so
 * callers only ever see this abstract type.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortarix.nebula.R;

/**
 * Binding base for notification_message_list_layout: the message list inside a pull-to-refresh layout; it has no variables.
 */
public abstract class NotificationMessageListLayoutBinding extends ViewDataBinding {
  /**
   * Set once from the looked-up views in the constructor and never reassigned afterwards.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The view arguments arrive
   * already found in the inflated tree.
   */
  protected NotificationMessageListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static NotificationMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what decides which concrete binding class is built for the inflated views.
    return ViewDataBinding.<NotificationMessageListLayoutBinding>inflateInternal(inflater, R.layout.notification_message_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent leaves the root view without container layout parameters until it is added
    // to one.
    return ViewDataBinding.<NotificationMessageListLayoutBinding>inflateInternal(inflater, R.layout.notification_message_list_layout, null, false, component);
  }

  public static NotificationMessageListLayoutBinding bind(@NonNull View view) {
    // Takes the same default-component path as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationMessageListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from notification_message_list_layout.
    return (NotificationMessageListLayoutBinding)bind(component, view, R.layout.notification_message_list_layout);
  }
}
