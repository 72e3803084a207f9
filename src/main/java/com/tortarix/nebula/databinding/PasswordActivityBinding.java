/*
 * Holds the views of the password_activity layout that code reaches directly (three
 * MaterialEditText inputs, a Toolbar and a Button) together with the PasswordViewModel bound to
 * them. Every static factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.password_activity, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass must implement setPasswordVM, which stores the
 * model that getPasswordVM returns.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.app.buz.password.vm.PasswordViewModel;
import com.tortarix.nebula.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.Button;

public abstract class PasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialEditText newPassword;

  @NonNull
  public final MaterialEditText oldPassword;

  @NonNull
  public final MaterialEditText repeatPassword;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button updateButton;

  @Bindable
  protected PasswordViewModel mPasswordVM;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the five views arrive
   * already looked up and are stored without any null check.
   */
  protected PasswordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialEditText newPassword, MaterialEditText oldPassword, MaterialEditText repeatPassword,
      Toolbar toolbar, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.repeatPassword = repeatPassword;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
  }

  public abstract void setPasswordVM(@Nullable PasswordViewModel passwordVM);

  @Nullable
  public PasswordViewModel getPasswordVM() {
    return mPasswordVM;
  }

  @NonNull
  public static PasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters and the inflated view is
    // returned detached.
    return ViewDataBinding.<PasswordActivityBinding>inflateInternal(inflater, R.layout.password_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the view gets no parent layout parameters and is attached
    // nowhere.
    return ViewDataBinding.<PasswordActivityBinding>inflateInternal(inflater, R.layout.password_activity, null, false, component);
  }

  @NonNull
  public static PasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast, so the view passed in must have been inflated from
    // password_activity.
    return (PasswordActivityBinding)bind(component, view, R.layout.password_activity);
  }
}
