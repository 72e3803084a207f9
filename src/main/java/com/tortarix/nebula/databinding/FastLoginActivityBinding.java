/*
 * Exposes the login screen's check box, login button, password and user name edit texts, privacy
 * text and toolbar as final fields, and holds a LoginViewModel variable. The subclass fills the
 * fields from its view array and implements setLoginVM, which also schedules a rebind. Inflation
 * goes through inflateInternal with R.layout.fast_login_activity, using the default component when
 * none is given. bind attaches to a view already inflated from that layout.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.app.buz.login.vm.LoginViewModel;
import com.tortarix.nebula.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.Button;

/**
 * Binding for R.layout.fast_login_activity; the user name and password boxes follow the login
 * view model's fields both ways.
 */
public abstract class FastLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final MaterialEditText password;

  @NonNull
  public final TextView privacyAgreementAfter2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialEditText userName;

  /**
   * Held here so getLoginVM can return it; the subclass assigns it in setLoginVM.
   */
  @Bindable
  protected LoginViewModel mLoginVM;

  /**
   * The views arrive already cast by the subclass, in alphabetical order of the field names and
   * not in view-array order.
   */
  protected FastLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, Button loginButton, MaterialEditText password,
      TextView privacyAgreementAfter2, Toolbar toolbar, MaterialEditText userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.loginButton = loginButton;
    this.password = password;
    this.privacyAgreementAfter2 = privacyAgreementAfter2;
    this.toolbar = toolbar;
    this.userName = userName;
  }

  /**
   * Implementations store the model and request a rebind, so the boxes take its values in the next
   * binding pass.
   */
  public abstract void setLoginVM(@Nullable LoginViewModel loginVM);

  @Nullable
  public LoginViewModel getLoginVM() {
    // Null until setLoginVM is first called.
    return mLoginVM;
  }

  @NonNull
  public static FastLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so these overloads only ever create a binding for
    // fast_login_activity.
    return ViewDataBinding.<FastLoginActivityBinding>inflateInternal(inflater, R.layout.fast_login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FastLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the new root detached, with no layout parameters
    // from a parent.
    return ViewDataBinding.<FastLoginActivityBinding>inflateInternal(inflater, R.layout.fast_login_activity, null, false, component);
  }

  @NonNull
  public static FastLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fast_login_activity.
    return (FastLoginActivityBinding)bind(component, view, R.layout.fast_login_activity);
  }
}
