/*
 * Shows one ReportFormInfo in a table row: its car number goes to tvInfo1 and its mileage to
 * tvInfo2. setData and setVariable store the object and set dirty bit 0x1, while invalidateAll
 * sets bit 0x2; each of them then requests a rebind. executeBindings later copies the flags and
 * clears them, then reads both getters and writes both views when either bit is set. mDirtyFlags
 * is shared by all these paths, so every read and write of it is synchronized on the binding.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemReportMileageBindingImpl extends ItemReportMileageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TableRow mboundView0;

    public ItemReportMileageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers the root row in slot 0 and the two text views in slots 1 and 2. With
        // no included layouts and no id-only views, both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemReportMileageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.TableRow) bindings[0];
        // The views and their references are stored by now, so the tags that mapBindings used to
        // find them are cleared.
        this.mboundView0.setTag(null);
        this.tvInfo1.setTag(null);
        this.tvInfo2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with bit 0x2. The first executeBindings then writes
        // the views even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 2 is the data variable. Any other id returns false so the caller knows nothing was
        // applied. An object that is not a ReportFormInfo fails the cast with a
        // ClassCastException.
        if (2 == variableId) {
            setData((com.alrivel.cyrotia.entity.newbean.ReportFormInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alrivel.cyrotia.entity.newbean.ReportFormInfo Data) {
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
            dirtyFlags = mDirtyFlags;
            // The copy and the reset happen under the lock. A setData that arrives while the views
            // are being written sets the flag again and causes another pass, so no change is lost.
            mDirtyFlags = 0;
        }
        java.lang.String dataMileage = null;
        java.lang.String dataCarNumber = null;
        com.alrivel.cyrotia.entity.newbean.ReportFormInfo data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data both strings stay null, and null is still passed to both views.
                if (data != null) {
                    // read data.carNumber
                    dataCarNumber = data.getCarNumber();
                    // read data.mileage
                    dataMileage = data.getMileage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo1, dataCarNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo2, dataMileage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
