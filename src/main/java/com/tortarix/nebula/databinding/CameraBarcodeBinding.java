/*
 * Gives typed access to the camera_barcode screen: the root frame main, a TextureView, a
 * ScannerView and a cancel button. No variable is declared, so the binding holds no state beyond
 * these final view references. The static factories inflate the layout by id or wrap a view
 * already inflated from it, using DataBindingUtil's default component when none is passed.
 */
package com.tortarix.nebula.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortarix.base.camera.view.ScannerView;
import com.tortarix.nebula.R;

/**
 * Base binding for the camera_barcode layout, exposing its id-bearing views as final fields; the
 * Impl subclass supplies the view lookup.
 */
public abstract class CameraBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ScannerView scannerMask;

  /**
   * A TextureView's SurfaceTexture becomes available only after the view is attached to a window,
   * so users of this field must wait for it.
   */
  @NonNull
  public final TextureView texture;

  /**
   * Arguments follow the order of the fields, not of the view slots.
   */
  protected CameraBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, FrameLayout main, ScannerView scannerMask, TextureView texture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.main = main;
    this.scannerMask = scannerMask;
    this.texture = texture;
  }

  /**
   * attachToRoot true adds the screen to root; false lets root only lend layout parameters.
   */
  @NonNull
  public static CameraBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraBarcodeBinding>inflateInternal(inflater, R.layout.camera_barcode, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root frame has no layout parameters until added.
   */
  @NonNull
  public static CameraBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CameraBarcodeBinding>inflateInternal(inflater, R.layout.camera_barcode, null, false, component);
  }

  public static CameraBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from camera_barcode.
    return (CameraBarcodeBinding)bind(component, view, R.layout.camera_barcode);
  }
}
