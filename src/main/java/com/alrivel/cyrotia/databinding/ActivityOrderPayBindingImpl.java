/*
 * Wires the eleven id-bearing views of activity_order_pay into the base class. mapBindings fills a
 * twelve-entry array by slot, and the private constructor casts each entry and passes it in the
 * base parameter order. The root LinearLayout is kept as mboundView0. The dirty flag is set at
 * construction and cleared by the first executeBindings, which has nothing else to do.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Nothing is bound by expression here; every view is reached through its id.
 */
public class ActivityOrderPayBindingImpl extends ActivityOrderPayBinding  {

    /**
     * The layout has no included layouts, so mapBindings gets null include data.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root takes slot 0, so the ids use slots 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_order_number, 1);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_order_type, 2);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_company, 3);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_order_amount, 4);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_discount_amount, 5);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_pay_amount, 6);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.view_pay_ali, 7);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.rb_pay_ali, 8);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.view_pay_we_chat, 9);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.rb_pay_we_chat, 10);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.btn_pay, 11);
    }

    /**
     * Starts with all bits set; invalidateAll in the constructor narrows it to bit 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOrderPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = the root in slot 0 plus eleven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityOrderPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks its slot by view, not by position: btnPay takes bindings[11]
        // (btn_pay) and rbPayAli takes bindings[8]. If a slot number above changes without the
        // matching cast here, the base class gets the wrong view or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            );
        // The root must be a LinearLayout or this cast throws; its plain tag is cleared, and
        // setRootTag then links the root to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // True from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, since the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
