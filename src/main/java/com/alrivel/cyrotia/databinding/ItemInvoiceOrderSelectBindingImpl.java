/*
 * Binds one FeeOrderInfo to an invoice order row with a checkbox, the order number with its status
 * name, an amount line and a type name. setData stores the item, raises bit 0x1 and requests a
 * rebind; invalidateAll raises 0x2. executeBindings snapshots and clears the bits under the lock,
 * reads the item once and writes all four bound views whenever either bit is set.
 */
package com.alrivel.cyrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class ItemInvoiceOrderSelectBindingImpl extends ItemInvoiceOrderSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon has no binding tag, so it is found by id and stored in slot 5; slot 0 is the
        // root and slots 1 to 4 are the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 5);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemInvoiceOrderSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemInvoiceOrderSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is tvType, [2] tvAmount, [3] tvNumber and [4] the checkbox, matching the
        // superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Only tagged views are cleared; the icon, found by id, is left untouched.
        this.cb.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        this.tvNumber.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the invalidate bit alone, so the first
                // pass fills the views even before setData.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 2 is the same id setData passes to notifyPropertyChanged; other ids return false.
        if (2 == variableId) {
            setData((com.alrivel.cyrotia.entity.newbean.FeeOrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.alrivel.cyrotia.entity.newbean.FeeOrderInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing along with the snapshot means a setData during this pass raises a new bit
            // and queues another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataOutSkdNoDataStatusName = null;
        java.lang.String dataOutSkdNo = null;
        double dataAvailableAmount = 0;
        com.alrivel.cyrotia.entity.newbean.FeeOrderInfo data = mData;
        java.lang.String dataTypeName = null;
        boolean dataIsChecked = false;
        java.lang.String dataStatusName = null;

        // The local dataOutSkdNo is reused three times: the number, then the number plus "(", then
        // the amount text. For number A12 and status Open the number line becomes A12(Open); it
        // must be built before the variable is overwritten, after which tvAmount receives the
        // fixed prefix followed by 12.5 for an amount of 12.5.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the box is unchecked, the amount is 0 and both strings stay null,
                // so the number line reads null(null).
                if (data != null) {
                    // read data.availableAmount
                    dataAvailableAmount = data.getAvailableAmount();
                    // read data.statusName
                    dataStatusName = data.getStatusName();
                    // read data.isChecked
                    dataIsChecked = data.isChecked();
                    // read data.outSkdNo
                    dataOutSkdNo = data.getOutSkdNo();
                    // read data.typeName
                    dataTypeName = data.getTypeName();
                }


                // read (data.outSkdNo) + ("(")
                dataOutSkdNo = (dataOutSkdNo) + ("(");
                // read (((data.outSkdNo) + ("(")) + (data.statusName)) + (")")
                dataOutSkdNoDataStatusName = ((dataOutSkdNo) + (dataStatusName)) + (")");
                // read ("可开金额：") + (data.availableAmount)
                dataOutSkdNo = ("可开金额：") + (dataAvailableAmount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only pushes isChecked into the box; this binding registers no listener, so a tap is
            // not written back into the item here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cb, dataIsChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, dataOutSkdNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumber, dataOutSkdNoDataStatusName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, dataTypeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
