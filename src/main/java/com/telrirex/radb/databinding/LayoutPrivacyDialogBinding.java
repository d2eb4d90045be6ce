/*
 * Holds the two buttons and three text views of the layout_privacy_dialog layout as final fields,
 * assigned once in the protected constructor. The inflate overloads supply
 * DataBindingUtil.getDefaultComponent() when no component is given, and all of them reach
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a view already
 * inflated from the same layout and cast the base ViewDataBinding result to this type.
 */
package com.telrirex.radb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrirex.radb.R;

public abstract class LayoutPrivacyDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSdCancel;

  @NonNull
  public final AppCompatButton btnSdConfirm;

  @NonNull
  public final TextView tvPrivacyDetail;

  @NonNull
  public final TextView tvSdContent;

  @NonNull
  public final TextView tvSdTitle;

  /**
   * Subclasses pass the views in declaration order; the two buttons share a type, as do the three
   * text views, so a swapped pair would compile and bind the wrong view.
   */
  protected LayoutPrivacyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSdCancel, AppCompatButton btnSdConfirm, TextView tvPrivacyDetail,
      TextView tvSdContent, TextView tvSdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSdCancel = btnSdCancel;
    this.btnSdConfirm = btnSdConfirm;
    this.tvPrivacyDetail = tvPrivacyDetail;
    this.tvSdContent = tvSdContent;
    this.tvSdTitle = tvSdTitle;
  }

  /**
   * No parent is given, so layout_* attributes on the root are ignored by inflation until the
   * caller adds the view to a container.
   */
  @NonNull
  public static LayoutPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutPrivacyDialogBinding>inflateInternal(inflater, R.layout.layout_privacy_dialog, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPrivacyDialogBinding>inflateInternal(inflater, R.layout.layout_privacy_dialog, null, false, component);
  }

  public static LayoutPrivacyDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the one-argument bind reaches it with the default component.
   */
  @Deprecated
  public static LayoutPrivacyDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPrivacyDialogBinding)bind(component, view, R.layout.layout_privacy_dialog);
  }
}
