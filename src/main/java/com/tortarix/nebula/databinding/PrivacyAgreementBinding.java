/*
 * Typed handle for the privacy_agreement layout: it exposes the layout's WebView and Toolbar as
 * final fields and carries an optional LoginViewModel for the layout's binding expressions. The
 * static inflate and bind methods create the binding or attach it to an existing view. A concrete
 * subclass locates the views, passes them to the protected constructor and implements setLoginVM.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.app.buz.login.vm.LoginViewModel;
import com.tortarix.nebula.R;

public abstract class PrivacyAgreementBinding extends ViewDataBinding {
  @NonNull
  public final WebView showXy;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected LoginViewModel mLoginVM;

  /**
   * The subclass passes views it has already located in the layout tree, and _localFieldCount is
   * the number of observable slots that subclass watches. The two view fields are set once here
   * and never reassigned.
   */
  protected PrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView showXy, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showXy = showXy;
    this.toolbar = toolbar;
  }

  public abstract void setLoginVM(@Nullable LoginViewModel loginVM);

  /**
   * Returns null until a view model has been stored through setLoginVM.
   */
  @Nullable
  public LoginViewModel getLoginVM() {
    return mLoginVM;
  }

  /**
   * Uses the default binding component; root supplies layout parameters and becomes the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static PrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacyAgreementBinding>inflateInternal(inflater, R.layout.privacy_agreement, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static PrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrivacyAgreementBinding>inflateInternal(inflater, R.layout.privacy_agreement, null, false, component);
  }

  /**
   * Wraps a view already inflated from privacy_agreement instead of inflating a new one, then
   * casts the result to this type.
   */
  public static PrivacyAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrivacyAgreementBinding)bind(component, view, R.layout.privacy_agreement);
  }
}
