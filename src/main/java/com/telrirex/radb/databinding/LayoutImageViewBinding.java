/*
 * Wraps the layout_image_view layout and exposes its single ShapeableImageView as ivContent. Every
 * inflate overload resolves the component, defaulting to DataBindingUtil.getDefaultComponent(),
 * and ends in ViewDataBinding.inflateInternal with that layout id. bind attaches to a root that
 * was already inflated, and LayoutImageViewBindingImpl locates the view.
 */
package com.telrirex.radb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrirex.radb.R;

public abstract class LayoutImageViewBinding extends ViewDataBinding {
  /**
   * The only public view; the root card has no field here and LayoutImageViewBindingImpl holds it
   * privately.
   */
  @NonNull
  public final ShapeableImageView ivContent;

  protected LayoutImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView ivContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContent = ivContent;
  }

  @NonNull
  public static LayoutImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflation with an explicit parent; attachToParent true also adds the new root to that
    // parent.
    return ViewDataBinding.<LayoutImageViewBinding>inflateInternal(inflater, R.layout.layout_image_view, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutImageViewBinding>inflateInternal(inflater, R.layout.layout_image_view, null, false, component);
  }

  public static LayoutImageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutImageViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast from the base ViewDataBinding result; the view passed in must be the root of this
    // layout.
    return (LayoutImageViewBinding)bind(component, view, R.layout.layout_image_view);
  }
}
