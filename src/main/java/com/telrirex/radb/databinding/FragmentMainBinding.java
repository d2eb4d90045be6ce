/*
 * Declares typed, final references to the views of the fragment_main layout and the static entry
 * points that build them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_main, and each bind overload ends in ViewDataBinding.bind with the same layout
 * id. Either way the caller gets back a FragmentMainBinding whose fields were filled once by the
 * protected constructor. The shorter overloads fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones that take an explicit component, so every path goes through the
 * same two library calls. The class is abstract; FragmentMainBindingImpl supplies the view lookup
 * and the rebind bookkeeping.
 */
package com.telrirex.radb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.telrirex.radb.R;
import com.telrirex.radb.ui.SwitchButton;

public abstract class FragmentMainBinding extends ViewDataBinding {
  /**
   * Each public field below holds one view from the inflated hierarchy and is final and set only
   * by the constructor, so a binding instance refers to one view tree for its whole life;
   * FragmentMainBindingImpl fills them from its id-to-slot table, for example btnHistory from slot
   * 32.
   */
  @NonNull
  public final ShapeableImageView btnHistory;

  @NonNull
  public final MaterialCheckBox cbForwardMode;

  @NonNull
  public final ConstraintLayout clAdbServerInLan;

  @NonNull
  public final ConstraintLayout clForwardTargetContainer;

  @NonNull
  public final ConstraintLayout clRemoteContainer;

  @NonNull
  public final MaterialCardView cvForward;

  @NonNull
  public final MaterialCardView cvLocal;

  @NonNull
  public final MaterialCardView cvRemote;

  @NonNull
  public final MaterialCardView cvStateRoot;

  @NonNull
  public final MaterialCardView cvStateVip;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextInputEditText etForwardTargetIp;

  @NonNull
  public final TextInputEditText etForwardTargetPort;

  @NonNull
  public final ImageView ivLocalIpCopy;

  @NonNull
  public final ImageView ivLocalIpShare;

  @NonNull
  public final ShapeableImageView ivRemoteForwardModeHelp;

  @NonNull
  public final ShapeableImageView ivRemoteIpCopy;

  @NonNull
  public final ShapeableImageView ivRemoteIpShare;

  @NonNull
  public final ShapeableImageView ivRemoteModeHelp;

  @NonNull
  public final ImageView ivRemoteModeVip;

  @NonNull
  public final LinearLayout llAdbServerInLan;

  @NonNull
  public final LinearLayout llLocalState;

  @NonNull
  public final LinearLayout llRemoteState;

  /**
   * The outermost ScrollView of the layout; FragmentMainBindingImpl takes it from slot 0 of the
   * mapped array, the slot kept for the root, and clears its tag after mapping.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final SwitchButton scLocalMode;

  @NonNull
  public final SwitchButton scRemoteMode;

  @NonNull
  public final MaterialTextView tvAdbServerInLanTitle;

  @NonNull
  public final MaterialTextView tvForwardModeDesc;

  @NonNull
  public final MaterialTextView tvForwardTarget;

  @NonNull
  public final MaterialTextView tvLocalAddr;

  @NonNull
  public final MaterialTextView tvLocalModeDesc;

  @NonNull
  public final MaterialTextView tvLocalModeTitle;

  @NonNull
  public final MaterialTextView tvRemoteAddr;

  @NonNull
  public final MaterialTextView tvRemoteModeDesc;

  @NonNull
  public final MaterialTextView tvRemoteModeTitle;

  @NonNull
  public final MaterialTextView tvRootState;

  @NonNull
  public final MaterialTextView tvVipState;

  /**
   * Takes the binding component, the root view and the count of observed local fields, which go to
   * ViewDataBinding, then one view per field in field order. A subclass must keep that exact
   * order: neighbouring parameters share types, such as the five MaterialCardView arguments, so a
   * swap would still compile and bind the wrong view.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView btnHistory, MaterialCheckBox cbForwardMode,
      ConstraintLayout clAdbServerInLan, ConstraintLayout clForwardTargetContainer,
      ConstraintLayout clRemoteContainer, MaterialCardView cvForward, MaterialCardView cvLocal,
      MaterialCardView cvRemote, MaterialCardView cvStateRoot, MaterialCardView cvStateVip,
      MaterialDivider divider, TextInputEditText etForwardTargetIp,
      TextInputEditText etForwardTargetPort, ImageView ivLocalIpCopy, ImageView ivLocalIpShare,
      ShapeableImageView ivRemoteForwardModeHelp, ShapeableImageView ivRemoteIpCopy,
      ShapeableImageView ivRemoteIpShare, ShapeableImageView ivRemoteModeHelp,
      ImageView ivRemoteModeVip, LinearLayout llAdbServerInLan, LinearLayout llLocalState,
      LinearLayout llRemoteState, ScrollView root, SwitchButton scLocalMode,
      SwitchButton scRemoteMode, MaterialTextView tvAdbServerInLanTitle,
      MaterialTextView tvForwardModeDesc, MaterialTextView tvForwardTarget,
      MaterialTextView tvLocalAddr, MaterialTextView tvLocalModeDesc,
      MaterialTextView tvLocalModeTitle, MaterialTextView tvRemoteAddr,
      MaterialTextView tvRemoteModeDesc, MaterialTextView tvRemoteModeTitle,
      MaterialTextView tvRootState, MaterialTextView tvVipState) {
    // Must run before the assignments; ViewDataBinding keeps the root and component and sizes its
    // local-field tracking from _localFieldCount, which FragmentMainBindingImpl passes as 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHistory = btnHistory;
    this.cbForwardMode = cbForwardMode;
    this.clAdbServerInLan = clAdbServerInLan;
    this.clForwardTargetContainer = clForwardTargetContainer;
    this.clRemoteContainer = clRemoteContainer;
    this.cvForward = cvForward;
    this.cvLocal = cvLocal;
    this.cvRemote = cvRemote;
    this.cvStateRoot = cvStateRoot;
    this.cvStateVip = cvStateVip;
    this.divider = divider;
    this.etForwardTargetIp = etForwardTargetIp;
    this.etForwardTargetPort = etForwardTargetPort;
    this.ivLocalIpCopy = ivLocalIpCopy;
    this.ivLocalIpShare = ivLocalIpShare;
    this.ivRemoteForwardModeHelp = ivRemoteForwardModeHelp;
    this.ivRemoteIpCopy = ivRemoteIpCopy;
    this.ivRemoteIpShare = ivRemoteIpShare;
    this.ivRemoteModeHelp = ivRemoteModeHelp;
    this.ivRemoteModeVip = ivRemoteModeVip;
    this.llAdbServerInLan = llAdbServerInLan;
    this.llLocalState = llLocalState;
    this.llRemoteState = llRemoteState;
    this.root = root;
    this.scLocalMode = scLocalMode;
    this.scRemoteMode = scRemoteMode;
    this.tvAdbServerInLanTitle = tvAdbServerInLanTitle;
    this.tvForwardModeDesc = tvForwardModeDesc;
    this.tvForwardTarget = tvForwardTarget;
    this.tvLocalAddr = tvLocalAddr;
    this.tvLocalModeDesc = tvLocalModeDesc;
    this.tvLocalModeTitle = tvLocalModeTitle;
    this.tvRemoteAddr = tvRemoteAddr;
    this.tvRemoteModeDesc = tvRemoteModeDesc;
    this.tvRemoteModeTitle = tvRemoteModeTitle;
    this.tvRootState = tvRootState;
    this.tvVipState = tvVipState;
  }

  /**
   * Inflates with no parent and no attach, through the two-argument overload below with the
   * default component, so layout_* attributes on the layout's root are ignored by inflation.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use when the parent container is known: with attachToParent false the parent only supplies
   * layout params for the root, and with true the root is also added to it.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the overload above reaches it with DataBindingUtil.getDefaultComponent() as the
   * component, which may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_main through DataBindingUtil and returns the
    // binding typed by the explicit type argument.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, parent, attachToParent, component);
  }

  /**
   * Deprecated; behaves like the four-argument overload called with parent null and attachToParent
   * false.
   */
  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from fragment_main, using the default component.
   */
  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding; the layout id tells the
    // library which binding class to build for the view.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
