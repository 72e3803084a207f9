/*
 * Declares the buttons, container, text field and toolbar of the web_text_edit layout plus a
 * TextInputViewModel variable, and offers static inflate and bind factories that build the
 * concrete binding for that layout through ViewDataBinding. The variable is stored in mTextInput
 * by the subclass's setTextInput and read back with getTextInput.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;
import com.tortarix.support.web.vm.TextInputViewModel;
import com.rey.material.widget.Button;

public abstract class WebTextEditBinding extends ViewDataBinding {
  @NonNull
  public final Button TextCancel;

  @NonNull
  public final Button TextConfirm;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText contentView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected TextInputViewModel mTextInput;

  protected WebTextEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button TextCancel, Button TextConfirm, LinearLayout container, EditText contentView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TextCancel = TextCancel;
    this.TextConfirm = TextConfirm;
    this.container = container;
    this.contentView = contentView;
    this.toolbar = toolbar;
  }

  /**
   * The concrete binding stores the value, marks it dirty and schedules a rebind.
   */
  public abstract void setTextInput(@Nullable TextInputViewModel textInput);

  @Nullable
  public TextInputViewModel getTextInput() {
    return mTextInput;
  }

  @NonNull
  public static WebTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent kept by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebTextEditBinding>inflateInternal(inflater, R.layout.web_text_edit, root, attachToRoot, component);
  }

  @NonNull
  public static WebTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is not attached to any view.
    return ViewDataBinding.<WebTextEditBinding>inflateInternal(inflater, R.layout.web_text_edit, null, false, component);
  }

  public static WebTextEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebTextEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from web_text_edit.
    return (WebTextEditBinding)bind(component, view, R.layout.web_text_edit);
  }
}
