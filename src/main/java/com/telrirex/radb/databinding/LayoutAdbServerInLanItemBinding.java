/*
 * Exposes the icon, the root row and three text views of the layout_adb_server_in_lan_item layout
 * as final fields, set once by the protected constructor. The inflate overloads default the
 * component with DataBindingUtil.getDefaultComponent() and end in ViewDataBinding.inflateInternal
 * with that layout id. bind wraps a view already inflated from the same layout.
 * LayoutAdbServerInLanItemBindingImpl does the view lookup.
 */
package com.telrirex.radb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.telrirex.radb.R;

public abstract class LayoutAdbServerInLanItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  /**
   * Root of the layout; LayoutAdbServerInLanItemBindingImpl takes it from slot 0 of the mapped
   * array.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final MaterialTextView tvDeviceName;

  @NonNull
  public final MaterialTextView tvIpPort;

  @NonNull
  public final MaterialTextView tvTypeBadge;

  /**
   * Views arrive in field order, which differs from slot order in
   * LayoutAdbServerInLanItemBindingImpl: tvDeviceName is in slot 4 but is the third view argument,
   * and the three MaterialTextView parameters can be swapped without a compile error.
   */
  protected LayoutAdbServerInLanItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, LinearLayout llRoot, MaterialTextView tvDeviceName,
      MaterialTextView tvIpPort, MaterialTextView tvTypeBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llRoot = llRoot;
    this.tvDeviceName = tvDeviceName;
    this.tvIpPort = tvIpPort;
    this.tvTypeBadge = tvTypeBadge;
  }

  @NonNull
  public static LayoutAdbServerInLanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent false the parent only supplies layout params for the root, and the caller
   * adds the returned root itself.
   */
  @NonNull
  public static LayoutAdbServerInLanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAdbServerInLanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutAdbServerInLanItemBinding>inflateInternal(inflater, R.layout.layout_adb_server_in_lan_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutAdbServerInLanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAdbServerInLanItemBinding>inflateInternal(inflater, R.layout.layout_adb_server_in_lan_item, null, false, component);
  }

  /**
   * Binds an existing root view of this layout using the default component.
   */
  public static LayoutAdbServerInLanItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAdbServerInLanItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutAdbServerInLanItemBinding)bind(component, view, R.layout.layout_adb_server_in_lan_item);
  }
}
