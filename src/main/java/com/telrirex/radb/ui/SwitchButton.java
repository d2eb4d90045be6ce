/*
 * A MaterialSwitch whose checked-state changes can be vetoed by a PerformSwitchCondition. It also
 * has a way to change the state without notifying the change listener. It keeps its own copy of
 * the listener so it can detach and reattach it.
 */
package com.telrirex.radb.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.materialswitch.MaterialSwitch;

public class SwitchButton extends MaterialSwitch {
    private PerformSwitchCondition mPerformSwitchCondition;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(@NonNull Context context) {
        super(context);
        initView();
    }

    public SwitchButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void  initView() {

    }

    /**
     * When a condition is set and pass() returns false, the request is dropped. Taps also go
     * through setChecked via CompoundButton.toggle, so they can be blocked too.
     */
    @Override
    public void setChecked(boolean checked) {
        if (null != mPerformSwitchCondition) {
            if (!mPerformSwitchCondition.pass()) {
                return;
            }
        }
        super.setChecked(checked);
    }

    /**
     * Calls the superclass directly, so the condition is skipped, and the listener is removed for
     * the change so no callback fires.
     */
    public void setCheckedUIOnly(boolean checked) {
        super.setOnCheckedChangeListener(null);
        super.setChecked(checked);
        super.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setPerformSwitchCondition(PerformSwitchCondition condition) {
        mPerformSwitchCondition = condition;
    }

    public interface PerformSwitchCondition {
        boolean pass();
    }
}
