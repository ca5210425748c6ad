/*
 * Shows one ReportFormInfo in a CardView. It writes the car number, the joined address and detail
 * address, the time length formatted by TimeUtil.second2FitTimeSpan, and the being and end strings
 * into five text views. setData and setVariable set dirty bit 0x1, while invalidateAll sets bit
 * 0x2, and each then requests a rebind. executeBindings copies and clears the flags under the
 * lock, reads every getter once when either bit is set, and writes all five views. The ImageView
 * is only looked up and is never written here.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class ItemReportformParkingdetailBindingImpl extends ItemReportformParkingdetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts R.id.iv_heat in slot 6 so that view is found by its id. It has no bound expression,
        // so it has no binding tag.
        sViewsWithIds.put(R.id.iv_heat, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemReportformParkingdetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root in slot 0, tvCarnumber, tvTime, tvTimeIn, tvTimeOut and tvAddress
        // in slots 1 to 5, and iv_heat in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemReportformParkingdetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 goes to ivHeat and slot 5 to tvAddress, so the argument order does not follow the
        // slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddress.setTag(null);
        this.tvCarnumber.setTag(null);
        this.tvTime.setTag(null);
        this.tvTimeIn.setTag(null);
        // ivHeat is left alone because it was found by id and has no tag to clear.
        this.tvTimeOut.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass fills the text views before any data arrives.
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
        // Id 2 is the data variable. Any other id returns false without touching the binding.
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
            // Copying and zeroing the flags as one locked step means a setData that arrives during
            // the writes below triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataCarNumber = null;
        java.lang.String dataDetailAddress = null;
        // Starts at 0, so with null data the time length is formatted from 0.
        long dataTimeLength = 0;
        java.lang.String dataAddress = null;
        com.alrivel.cyrotia.entity.newbean.ReportFormInfo data = mData;
        java.lang.String dataBeing = null;
        java.lang.String dataEnd = null;
        java.lang.String dataTimeLengthInDataSecond2FitTimeSpanDataTimeLength3 = null;
        java.lang.String dataAddressInDataDetailAddress = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // All six reads depend on data being non-null. Otherwise the strings stay null and
                // the length stays 0.
                if (data != null) {
                    // read data.carNumber
                    dataCarNumber = data.getCarNumber();
                    // read data.being
                    dataBeing = data.getBeing();
                    // read data.detailAddress
                    dataDetailAddress = data.getDetailAddress();
                    // read data.end
                    dataEnd = data.getEnd();
                    // read data.address
                    dataAddress = data.getAddress();
                    // read data.timeLength
                    dataTimeLength = data.getTimeLength();
                }


                // read data.address + data.detailAddress
                dataAddressInDataDetailAddress = dataAddress + dataDetailAddress;
                // read com.alrivel.cyrotia.util.TimeUtil.second2FitTimeSpan(data.timeLength, 3)
                dataTimeLengthInDataSecond2FitTimeSpanDataTimeLength3 = com.alrivel.cyrotia.util.TimeUtil.second2FitTimeSpan(dataTimeLength, 3);
        }
        // Either dirty bit rewrites all five text views in one pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, dataAddressInDataDetailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarnumber, dataCarNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, dataTimeLengthInDataSecond2FitTimeSpanDataTimeLength3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeIn, dataBeing);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeOut, dataEnd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
