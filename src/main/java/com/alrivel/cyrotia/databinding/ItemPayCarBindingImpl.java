/*
 * Binds a FeeCarInfo to a row of four TextViews, of which only two are written: tvCarnumber
 * receives the car brand and tvPackage the product info. The service date and unit price views are
 * found by id and keep what the layout defines. setData and invalidateAll raise bits 0x1 and 0x2
 * and request a rebind; executeBindings snapshots and clears them under the lock and, if either
 * bit was set, copies both strings into the views.
 */
package com.alrivel.cyrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class ItemPayCarBindingImpl extends ItemPayCarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 get the untagged views by id; mapBindings sizes the array at 5, with slot
        // 0 for the root and 1 and 2 for the tagged text views.
        sViewsWithIds.put(R.id.tv_service_date, 3);
        sViewsWithIds.put(R.id.tv_unit_price, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPayCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPayCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only tagged views have a binding tag to clear, so the two views found by id are skipped.
        this.tvCarnumber.setTag(null);
        this.tvPackage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starting from the invalidate bit alone makes the first pass run even without
                // data.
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
        // Id 2 matches the id setData notifies; any other variable is refused with false.
        if (2 == variableId) {
            setData((com.alrivel.cyrotia.entity.newbean.FeeCarInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.alrivel.cyrotia.entity.newbean.FeeCarInfo Data) {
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
            // Clearing inside the same lock lets a concurrent setData raise a fresh bit for a
            // later pass instead of being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataCarBrand = null;
        com.alrivel.cyrotia.entity.newbean.FeeCarInfo data = mData;
        java.lang.String dataProductInfo = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data both strings stay null and both views are given null text.
                if (data != null) {
                    // read data.carBrand
                    dataCarBrand = data.getCarBrand();
                    // read data.productInfo
                    dataProductInfo = data.getProductInfo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarnumber, dataCarBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPackage, dataProductInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
