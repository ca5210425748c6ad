/*
 * Shows one ReportFormInfo in a LinearLayoutCompat row of six text views, five of which get data.
 * They show the car number, a being-to-end time range, the oil condition, the oil amount and the
 * oil consumption. setData and setVariable set dirty bit 0x1, while invalidateAll sets bit 0x2,
 * and each then requests a rebind. executeBindings copies and clears the flags under the lock,
 * reads every getter once when either bit is set, and then writes the five views. tvInfo4 only
 * holds a view reference and never gets a value here.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class ItemReportOilBindingImpl extends ItemReportOilBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts R.id.tv_info4 in slot 6, so mapBindings finds that view by its id. It has no bound
     * expression, so it has no binding tag to be found by.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_info4, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ItemReportOilBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root in slot 0, the five bound text views in slots 1 to 5, and tv_info4
        // in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemReportOilBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 feeds tvInfo4, while slots 4 and 5 feed tvInfo5 and tvInfo6. Field numbers and
        // slot numbers therefore do not match past tvInfo3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.tvInfo1.setTag(null);
        this.tvInfo2.setTag(null);
        this.tvInfo3.setTag(null);
        // tvInfo4 is skipped because it was found by id and has no tag to clear.
        this.tvInfo5.setTag(null);
        this.tvInfo6.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass fills the views even before any data is set.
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
        // Id 2 is the data variable. Other ids return false and leave the binding unchanged.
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
            // The flags are read and cleared together under the lock. A setData call made during
            // the writes below raises the flag again for the next pass.
            mDirtyFlags = 0;
        }
        com.alrivel.cyrotia.entity.newbean.ReportFormInfo data = mData;
        java.lang.String dataOilCondition = null;
        java.lang.String dataCarNumber = null;
        java.lang.String dataOilConsumption = null;
        java.lang.String dataBeing = null;
        java.lang.String dataEnd = null;
        java.lang.String dataOilAmount = null;
        java.lang.String dataFormatTimeInDataFormatTimeEnd = null;
        java.lang.String dataFormatTimeBeingAndTilde = null;
        java.lang.String dataFormatTimeBeing = null;
        java.lang.String timeAndDataFormatTimeBeingAndTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.oilCondition
                    dataOilCondition = data.getOilCondition();
                    // read data.carNumber
                    dataCarNumber = data.getCarNumber();
                    // read data.oilConsumption
                    dataOilConsumption = data.getOilConsumption();
                    // read data.being
                    dataBeing = data.getBeing();
                    // read data.end
                    dataEnd = data.getEnd();
                    // read data.oilAmount
                    dataOilAmount = data.getOilAmount();
                }


                // getFormatTime receives the raw being and end strings read in the block above, so
                // those reads must come first.
                if (data != null) {
                    // read data.getFormatTime(data.being)
                    dataFormatTimeBeing = data.getFormatTime(dataBeing);
                    // read data.getFormatTime(data.end)
                    dataFormatTimeInDataFormatTimeEnd = data.getFormatTime(dataEnd);
                }
                // read data.getFormatTime(data.being) + "~" + data.getFormatTime(data.end)
                dataFormatTimeBeingAndTilde = (dataFormatTimeBeing) + ("~");
                // The tvInfo2 text is the two formatted times joined by a tilde: if getFormatTime
                // returns A for being and B for end, the view shows A~B. With null data both parts
                // stay null, and string concatenation renders each of them as "null".
                timeAndDataFormatTimeBeingAndTime = (dataFormatTimeBeingAndTilde) + (dataFormatTimeInDataFormatTimeEnd);
        }
        // Either bit 0x1 (new data) or bit 0x2 (full invalidate) rewrites all five views together.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo1, dataCarNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo2, timeAndDataFormatTimeBeingAndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo3, dataOilCondition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo5, dataOilAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo6, dataOilConsumption);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
