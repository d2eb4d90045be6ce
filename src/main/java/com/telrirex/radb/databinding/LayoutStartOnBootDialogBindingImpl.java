/*
 * Looks up the dialog's seven views that have ids and hands them to the base class in its
 * parameter order. One flag field, read and written under the instance lock, records whether a
 * pass is pending.
 */
package com.telrirex.radb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrirex.radb.R;

/**
 * Concrete binding for layout_start_on_boot_dialog, with no variables and a single dirty bit.
 */
public class LayoutStartOnBootDialogBindingImpl extends LayoutStartOnBootDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers come from these puts, radio_local as 1 through btn_history as 7. Slot 0 is
        // the root.
        sViewsWithIds.put(R.id.radio_local, 1);
        sViewsWithIds.put(R.id.radio_remote, 2);
        sViewsWithIds.put(R.id.radio_forward, 3);
        sViewsWithIds.put(R.id.l_config, 4);
        sViewsWithIds.put(R.id.et_forward_ip, 5);
        sViewsWithIds.put(R.id.et_forward_port, 6);
        sViewsWithIds.put(R.id.btn_history, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutStartOnBootDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 = root LinearLayout in slot 0 + 7 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutStartOnBootDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so the slots read 7, 5, 6, 4,
        // 3, 1, 2. For example, radioForward takes slot 3 because radio_forward was put third, and
        // radioLocal takes slot 1. Changing a put number without changing its cast binds the wrong
        // radio button or edit text, and no error is raised, since those views share a type.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[3]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[2]
            );
        // The root LinearLayout from slot 0 is kept privately because it has no id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Accepts every id and value and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, as there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
