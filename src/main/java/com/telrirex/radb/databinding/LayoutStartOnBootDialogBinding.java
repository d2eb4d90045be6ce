/*
 * Abstract binding for the start-on-boot dialog. Its inflate overloads all end in
 * ViewDataBinding.inflateInternal with R.layout.layout_start_on_boot_dialog, and bind wraps a root
 * that was already inflated. The concrete subclass fills the seven final view fields once, through
 * the protected constructor. Callers then read the three radio buttons, the forward ip and port
 * fields, the lConfig container and btnHistory directly from those fields.
 */
package com.telrirex.radb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.telrirex.radb.R;

/**
 * View references for the start-on-boot dialog. The root LinearLayout has no id, so it gets no
 * public field here.
 */
public abstract class LayoutStartOnBootDialogBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView btnHistory;

  @NonNull
  public final TextInputEditText etForwardIp;

  @NonNull
  public final TextInputEditText etForwardPort;

  @NonNull
  public final LinearLayout lConfig;

  @NonNull
  public final MaterialRadioButton radioForward;

  @NonNull
  public final MaterialRadioButton radioLocal;

  @NonNull
  public final MaterialRadioButton radioRemote;

  /**
   * Arguments must come in this order. The three radio buttons share a type, as do the two edit
   * texts, so a swap compiles but binds the wrong view.
   */
  protected LayoutStartOnBootDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeableImageView btnHistory, TextInputEditText etForwardIp,
      TextInputEditText etForwardPort, LinearLayout lConfig, MaterialRadioButton radioForward,
      MaterialRadioButton radioLocal, MaterialRadioButton radioRemote) {
    // The subclass passes 0 here, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHistory = btnHistory;
    this.etForwardIp = etForwardIp;
    this.etForwardPort = etForwardPort;
    this.lConfig = lConfig;
    this.radioForward = radioForward;
    this.radioLocal = radioLocal;
    this.radioRemote = radioRemote;
  }

  @NonNull
  public static LayoutStartOnBootDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and the overload with no parent, so the root comes
    // back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutStartOnBootDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root's layout params come from it. attachToParent true also adds the root
    // to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutStartOnBootDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every other inflate path ends either here or in the next overload, with the same layout id.
    return ViewDataBinding.<LayoutStartOnBootDialogBinding>inflateInternal(inflater, R.layout.layout_start_on_boot_dialog, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutStartOnBootDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the returned root stands alone until the caller adds it
    // somewhere.
    return ViewDataBinding.<LayoutStartOnBootDialogBinding>inflateInternal(inflater, R.layout.layout_start_on_boot_dialog, null, false, component);
  }

  public static LayoutStartOnBootDialogBinding bind(@NonNull View view) {
    // Wraps a root inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutStartOnBootDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a view inflated from layout_start_on_boot_dialog.
    return (LayoutStartOnBootDialogBinding)bind(component, view, R.layout.layout_start_on_boot_dialog);
  }
}
