/*
 * Fills the three text views of order_item_item from a FeeCarInfo: the car brand, the order amount
 * as text, and the pay service date cut to ten characters. setData and setVariable store the value
 * and set dirty bit 0x1, while invalidateAll sets bit 0x2. Either bit makes the next
 * executeBindings read the value and write all three views. Inside that pass, bits 0x8 and 0x4
 * record only in a local copy which branch of the date-length check applies. The dirty word is
 * read and written under the object's lock, but the view writes happen outside it.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class OrderItemItemBindingImpl extends OrderItemItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OrderItemItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots and no id table: the root LinearLayout is at 0 and the text views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderItemItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the bound views before setRootTag tags the root with this binding.
        this.mboundView0.setTag(null);
        this.tvCarNumber.setTag(null);
        this.tvPrice.setTag(null);
        this.tvServiceDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, distinct from setData's 0x1; both fall under the 0x3 mask that
                // executeBindings checks.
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
        // Any id other than 2 returns false and leaves mData unchanged.
        boolean variableSet = true;
        // 2 is the id of the "data" variable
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
            // Sets the bit under the lock so it is not lost if executeBindings is swapping the
            // flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 2, then schedules the rebind that writes the views.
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
            // The flags are copied and cleared in one locked step, so a setData during this pass
            // sets them again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataPayServiceDateLengthGreaterThan10 = false;
        java.lang.String dataGetPayServiceDate = null;
        double dataGetOrderAmount = 0;
        java.lang.String dataGetCarBrand = null;
        java.lang.String stringValueOfTV = null;
        java.lang.String dataGetPayServiceDateSubstring = null;
        java.lang.String dataShortPayServiceDate = null;
        int dataPayServiceDateLength = 0;

        com.alrivel.cyrotia.entity.newbean.FeeCarInfo data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the locals keep their defaults: brand and date stay null and
                // amount stays 0, so the price view shows "0.0".
                if (data != null) {
                    // read data.getPayServiceDate()
                    dataGetPayServiceDate = data.getPayServiceDate();
                    // read data.getOrderAmount()
                    dataGetOrderAmount = data.getOrderAmount();
                    // read data.getCarBrand()
                    dataGetCarBrand = data.getCarBrand();
                }
            stringValueOfTV = java.lang.String.valueOf(dataGetOrderAmount);


                // read data.getPayServiceDate().length()
                dataPayServiceDateLength = (dataGetPayServiceDate != null) ? dataGetPayServiceDate.length() : 0;


            // read data.getPayServiceDate().length() > 10
            dataPayServiceDateLengthGreaterThan10 = (dataPayServiceDateLength) > (10);
            if((dirtyFlags & 0x3L) != 0) {
                // These bits change only the local copy, never mDirtyFlags, and only select which
                // date form is computed below.
                if(dataPayServiceDateLengthGreaterThan10) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // Example: a 16-character date keeps its first 10 characters; one of exactly 10 characters
        // is not above 10 and is shown whole.
        if (((dirtyFlags & 0x8L) != 0)) {

                if (dataGetPayServiceDate != null) {
                    // read data.getPayServiceDate().substring(0, 10)
                    dataGetPayServiceDateSubstring = dataGetPayServiceDate.substring(0, 10);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // the service date, cut to its first 10 characters when it is longer
                dataShortPayServiceDate = (dataPayServiceDateLengthGreaterThan10) ? dataGetPayServiceDateSubstring : dataGetPayServiceDate;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null brand or date is passed through as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarNumber, dataGetCarBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, stringValueOfTV);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvServiceDate, dataShortPayServiceDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
