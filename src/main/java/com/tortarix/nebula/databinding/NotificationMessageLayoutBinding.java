/*
 * Exposes the title, content and createdAt TextViews of one notification message and holds the
 * NotificationMessage to show as the variable vm. The subclass supplies setVm, which stores the
 * message and schedules a rebind, and getVm returns what was stored. Each inflate overload ends in
 * inflateInternal with R.layout.notification_message_layout, and bind wraps an existing row view.
 * The non-deprecated forms use the default component.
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

import com.tortarix.app.buz.notification.model.NotificationMessage;
import com.tortarix.nebula.R;

/**
 * Binding base for notification_message_layout, one message of the notification centre.
 */
public abstract class NotificationMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView title;

  /**
   * Null until setVm is first called; the subclass reads it during each binding pass.
   */
  @Bindable
  protected NotificationMessage mVm;

  /**
   * Views arrive in the parameter order content, createdAt, title, which the subclass takes from
   * slots 2, 3 and 1.
   */
  protected NotificationMessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content,
      TextView createdAt,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.createdAt = createdAt;
    this.title = title;
  }

  /**
   * The message is not observable, so a changed message only shows after setVm is called again.
   */
  public abstract void setVm(@Nullable NotificationMessage vm);

  @Nullable
  public NotificationMessage getVm() {
    // Returns the message last passed to setVm, or null.
    return mVm;
  }

  @NonNull
  public static NotificationMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the parent with attachToRoot false lets the row take layout parameters from it while
    // leaving attachment to the caller.
    return ViewDataBinding.<NotificationMessageLayoutBinding>inflateInternal(inflater, R.layout.notification_message_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives the row no parent layout parameters.
    return ViewDataBinding.<NotificationMessageLayoutBinding>inflateInternal(inflater, R.layout.notification_message_layout, null, false, component);
  }

  public static NotificationMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationMessageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from notification_message_layout.
    return (NotificationMessageLayoutBinding)bind(component, view, R.layout.notification_message_layout);
  }
}
