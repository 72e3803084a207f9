/*
 * Concrete binding for privacy_agreement that maps the toolbar and WebView out of the inflated
 * tree, holds the LoginViewModel and tracks pending work in a dirty-flag word guarded by the
 * instance lock. No binding expression reads the view model and no observable is registered, so a
 * rebind only clears the flags, and setLoginVM just stores the reference.
 */
package com.tortarix.nebula.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.tortarix.nebula.R;

public class PrivacyAgreementBindingImpl extends PrivacyAgreementBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps view ids to slots in the array that mapBindings fills. The toolbar goes to slot 1 and
    // the WebView to slot 2, while slot 0 holds the root CoordinatorLayout, which gives the array
    // size of 3.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.show_xy, 2);
  }

  /**
   * Starts with all bits set so the binding reports pending work even before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1;

  @NonNull
  private final CoordinatorLayout mboundView0;

  public PrivacyAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  /**
   * A local field count of 0 means no observable is watched, which matches onFieldChange always
   * returning false.
   */
  private PrivacyAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.webkit.WebView) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings return true until executeBindings zeroes it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 3 is accepted and forwarded to setLoginVM, where a value of the wrong type
    // throws ClassCastException. Any other id returns false, so the caller can tell that this
    // layout does not use the variable.
    if (3 == variableId) {
      setLoginVM((com.tortarix.app.buz.login.vm.LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoginVM(@Nullable com.tortarix.app.buz.login.vm.LoginViewModel LoginVM) {
    this.mLoginVM = LoginVM;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
