/*
 * Shows one ReportFormInfo in a LinearLayoutCompat row. The car number, the being and end strings,
 * and the time length formatted by TimeUtil.second2FitTimeSpan each go to their own text view.
 * setData and setVariable set dirty bit 0x1, while invalidateAll sets bit 0x2, and each then
 * requests a rebind. executeBindings copies and clears the flags under the lock, then reads the
 * getters and writes all four views when either bit is set.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemReportformDrivingBindingImpl extends ItemReportformDrivingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ItemReportformDrivingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in slot 0, tvCarnumber in slot 1, tvStartTime in slot 2, tvEndTime
        // in slot 3 and tvTimeLength in slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemReportformDrivingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvEndTime comes from slot 3 and tvStartTime from slot 2, the reverse of their order in
        // the parameter list.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCarnumber.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvStartTime.setTag(null);
        this.tvTimeLength.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes all four views even without data.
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
        // Id 2 selects the data variable. Other ids return false, and a value of the wrong type
        // fails the cast.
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
            // Clearing the flags inside the lock means a setData that races with this pass raises
            // the flag again rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String dataCarNumber = null;
        // Starts at 0, so with null data the call to second2FitTimeSpan still runs, with a length
        // of 0.
        long dataTimeLength = 0;
        com.alrivel.cyrotia.entity.newbean.ReportFormInfo data = mData;
        java.lang.String dataEnd = null;
        java.lang.String dataBeing = null;
        java.lang.String dataTimeLengthInDataSecond2FitTimeSpanDataTimeLength3 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When data is null the three strings stay null, and null is what reaches those
                // views.
                if (data != null) {
                    // read data.carNumber
                    dataCarNumber = data.getCarNumber();
                    // read data.being
                    dataBeing = data.getBeing();
                    // read data.end
                    dataEnd = data.getEnd();
                    // read data.timeLength
                    dataTimeLength = data.getTimeLength();
                }


                // read com.alrivel.cyrotia.util.TimeUtil.second2FitTimeSpan(data.timeLength, 3)
                dataTimeLengthInDataSecond2FitTimeSpanDataTimeLength3 = com.alrivel.cyrotia.util.TimeUtil.second2FitTimeSpan(dataTimeLength, 3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarnumber, dataCarNumber);
            // The being and end strings are shown exactly as read, with no formatting step.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndTime, dataEnd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartTime, dataBeing);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeLength, dataTimeLengthInDataSecond2FitTimeSpanDataTimeLength3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
