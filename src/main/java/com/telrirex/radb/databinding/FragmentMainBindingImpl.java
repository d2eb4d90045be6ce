/*
 * Fills FragmentMainBinding from an inflated view tree and keeps the small rebind state needed by
 * a layout that has no variables or expressions. The public constructor walks the tree once with
 * mapBindings into 37 slots, using sViewsWithIds to place each view that has an id at a fixed
 * index. The private constructor then casts those slots into the superclass fields. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under this object's lock: invalidateAll
 * sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is non-zero.
 */
package com.telrirex.radb.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrirex.radb.R;

public class FragmentMainBindingImpl extends FragmentMainBinding {

    /**
     * No included layouts, so mapBindings has no include slots to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // 36 ids take slots 1 to 36.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_state_root, 1);
        sViewsWithIds.put(R.id.tv_root_state, 2);
        sViewsWithIds.put(R.id.cv_state_vip, 3);
        sViewsWithIds.put(R.id.tv_vip_state, 4);
        sViewsWithIds.put(R.id.cv_local, 5);
        sViewsWithIds.put(R.id.tv_local_mode_title, 6);
        sViewsWithIds.put(R.id.ll_local_state, 7);
        sViewsWithIds.put(R.id.tv_local_addr, 8);
        sViewsWithIds.put(R.id.iv_local_ip_copy, 9);
        sViewsWithIds.put(R.id.iv_local_ip_share, 10);
        sViewsWithIds.put(R.id.tv_local_mode_desc, 11);
        sViewsWithIds.put(R.id.sc_local_mode, 12);
        sViewsWithIds.put(R.id.cv_remote, 13);
        sViewsWithIds.put(R.id.cl_remote_container, 14);
        sViewsWithIds.put(R.id.tv_remote_mode_title, 15);
        sViewsWithIds.put(R.id.iv_remote_mode_vip, 16);
        sViewsWithIds.put(R.id.iv_remote_mode_help, 17);
        sViewsWithIds.put(R.id.tv_remote_mode_desc, 18);
        sViewsWithIds.put(R.id.sc_remote_mode, 19);
        sViewsWithIds.put(R.id.ll_remote_state, 20);
        sViewsWithIds.put(R.id.tv_remote_addr, 21);
        sViewsWithIds.put(R.id.iv_remote_ip_copy, 22);
        sViewsWithIds.put(R.id.iv_remote_ip_share, 23);
        sViewsWithIds.put(R.id.divider, 24);
        sViewsWithIds.put(R.id.cb_forward_mode, 25);
        sViewsWithIds.put(R.id.iv_remote_forward_mode_help, 26);
        sViewsWithIds.put(R.id.tv_forward_mode_desc, 27);
        sViewsWithIds.put(R.id.cl_forward_target_container, 28);
        sViewsWithIds.put(R.id.tv_forward_target, 29);
        sViewsWithIds.put(R.id.et_forward_target_ip, 30);
        sViewsWithIds.put(R.id.et_forward_target_port, 31);
        sViewsWithIds.put(R.id.btn_history, 32);
        sViewsWithIds.put(R.id.cl_adb_server_in_lan, 33);
        sViewsWithIds.put(R.id.tv_adb_server_in_lan_title, 34);
        sViewsWithIds.put(R.id.ll_adb_server_in_lan, 35);
        sViewsWithIds.put(R.id.cv_forward, 36);
    }

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is one root slot plus the 36 entries of sViewsWithIds; a view added to the table
        // needs a slot index below this size, so the two change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: btnHistory comes first
        // and reads bindings[32], the slot that sViewsWithIds assigned to R.id.btn_history. The 0
        // is the local field count, because nothing is observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[32]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[36]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (com.google.android.material.divider.MaterialDivider) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[30]
            , (com.google.android.material.textfield.TextInputEditText) bindings[31]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[26]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[22]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[23]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ScrollView) bindings[0]
            , (com.telrirex.radb.ui.SwitchButton) bindings[12]
            , (com.telrirex.radb.ui.SwitchButton) bindings[19]
            , (com.google.android.material.textview.MaterialTextView) bindings[34]
            , (com.google.android.material.textview.MaterialTextView) bindings[27]
            , (com.google.android.material.textview.MaterialTextView) bindings[29]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // this.root is the ScrollView field, not the parameter; its tag marked it for mapBindings
        // and is cleared now that mapping is done.
        this.root.setTag(null);
        // Stores this binding on the root view, which is how the library can later find the
        // binding from its root.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit 0x1 under the lock, then asks the base class to schedule
     * executeBindings; requestRebind is called after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True between invalidateAll and the next executeBindings; with no included bindings, nothing
     * else needs checking.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value and reports true without storing anything; no field here holds a
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false: the superclass was given 0 local fields, so no observable is ever registered
     * to change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flags under the lock; with no expressions to evaluate, the views stay
     * as they were inflated.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
