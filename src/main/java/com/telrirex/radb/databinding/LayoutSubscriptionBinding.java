/*
 * Abstract binding for the subscription sheet. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_subscription, and bind wraps a root
 * inflated elsewhere. The concrete subclass supplies the close button, the monthly and yearly
 * cards and their two price texts once, through the protected constructor.
 */
package com.telrirex.radb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telrirex.radb.R;

/**
 * View references for the subscription sheet. The root LinearLayout has no id, so it gets no
 * public field here.
 */
public abstract class LayoutSubscriptionBinding extends ViewDataBinding {
  /**
   * Each field is final, set once in the constructor and never reassigned.
   */
  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialCardView cvMonthly;

  @NonNull
  public final MaterialCardView cvYearly;

  @NonNull
  public final MaterialTextView tvMonthlyPrice;

  @NonNull
  public final MaterialTextView tvYearlyPrice;

  /**
   * Arguments must come in this order. The cards share a type, as do the price texts.
   */
  protected LayoutSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnClose, MaterialCardView cvMonthly, MaterialCardView cvYearly,
      MaterialTextView tvMonthlyPrice, MaterialTextView tvYearlyPrice) {
    // The subclass passes 0 local fields, as it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.cvMonthly = cvMonthly;
    this.cvYearly = cvYearly;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvYearlyPrice = tvYearlyPrice;
  }

  @NonNull
  public static LayoutSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params, and attachToParent true also adds the root to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path reaches inflateInternal either here or in the next overload, with the
    // same layout id.
    return ViewDataBinding.<LayoutSubscriptionBinding>inflateInternal(inflater, R.layout.layout_subscription, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToParent false.
    return ViewDataBinding.<LayoutSubscriptionBinding>inflateInternal(inflater, R.layout.layout_subscription, null, false, component);
  }

  public static LayoutSubscriptionBinding bind(@NonNull View view) {
    // Uses the default component. The overload below states which view is accepted.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view inflated from layout_subscription.
    return (LayoutSubscriptionBinding)bind(component, view, R.layout.layout_subscription);
  }
}
