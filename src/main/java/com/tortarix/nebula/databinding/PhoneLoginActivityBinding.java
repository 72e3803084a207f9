/*
 * Holds the views of the phone_login_activity layout that code reaches directly (two
 * MaterialEditText inputs, three buttons of two widget types, a CheckBox, a TextView and a
 * Toolbar) together with the PhoneLoginViewModel bound to them. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.phone_login_activity, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). A subclass must implement setVm,
 * which stores the model that getVm returns.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.app.buz.login.vm.PhoneLoginViewModel;
import com.tortarix.nebula.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public abstract class PhoneLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTest;

  @NonNull
  public final MaterialEditText captcha;

  /**
   * Two Button types appear here: btnTest is the platform android.widget.Button, while
   * captchaButton and loginButton use the com.rey.material widget, written fully qualified because
   * of the name clash.
   */
  @NonNull
  public final com.rey.material.widget.Button captchaButton;

  @NonNull
  public final com.rey.material.widget.Button loginButton;

  @NonNull
  public final MaterialEditText phone;

  @NonNull
  public final CheckBox phoneCheckbox;

  @NonNull
  public final TextView privacyAgreementAfter1;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected PhoneLoginViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the eight views
   * arrive already looked up and are stored without any null check.
   */
  protected PhoneLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnTest, MaterialEditText captcha, com.rey.material.widget.Button captchaButton,
      com.rey.material.widget.Button loginButton, MaterialEditText phone, CheckBox phoneCheckbox,
      TextView privacyAgreementAfter1, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTest = btnTest;
    this.captcha = captcha;
    this.captchaButton = captchaButton;
    this.loginButton = loginButton;
    this.phone = phone;
    this.phoneCheckbox = phoneCheckbox;
    this.privacyAgreementAfter1 = privacyAgreementAfter1;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable PhoneLoginViewModel vm);

  @Nullable
  public PhoneLoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters and the inflated view is
    // returned detached.
    return ViewDataBinding.<PhoneLoginActivityBinding>inflateInternal(inflater, R.layout.phone_login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the view gets no parent layout parameters and is attached
    // nowhere.
    return ViewDataBinding.<PhoneLoginActivityBinding>inflateInternal(inflater, R.layout.phone_login_activity, null, false, component);
  }

  @NonNull
  public static PhoneLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast, so the view passed in must have been inflated from
    // phone_login_activity.
    return (PhoneLoginActivityBinding)bind(component, view, R.layout.phone_login_activity);
  }
}
