/*
 * Binds one BillInfo to an invoice table row. The name, a prefixed date, an amount prefixed with ￥
 * and a status text go into four TextViews, while the numeric status picks the accept text color,
 * the invoice icon and whether the cancel button shows. setData and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, derives every value from one read of mData and writes all views in one block. Branch bits
 * for the status tests are added only to its local copy of the flags, so they steer one pass and
 * never carry over to the next.
 */
package com.alrivel.cyrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class InvoiceItemBindingImpl extends InvoiceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view this row binds carries a binding tag in the layout, so none has to
     * be found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.TableRow mboundView0;

    public InvoiceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots are index 0 for the TableRow root and 1 to 6 for the tagged children,
        // which the private constructor casts in the order the superclass expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InvoiceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate each view.
        this.btnCancel.setTag(null);
        this.ivInvoice.setTag(null);
        this.mboundView0 = (android.widget.TableRow) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAccept.setTag(null);
        this.tvAmount.setTag(null);
        this.tvCompanyName.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass fills every view even if setData is never called,
        // showing the null-data values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing also replaces the all-ones start value, leaving only
                // the invalidate bit.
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
        // Id 2 is the same id setData reports through notifyPropertyChanged; any other id returns
        // false so the caller knows this row has no such variable.
        if (2 == variableId) {
            setData((com.alrivel.cyrotia.entity.newbean.BillInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.alrivel.cyrotia.entity.newbean.BillInfo Data) {
        this.mData = Data;
        synchronized(this) {
            // OR-ing under the lock keeps the bit raised while executeBindings may be taking its
            // snapshot, so the change is not lost.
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
        // Taking and zeroing the flags together means a setData that lands during this pass raises
        // a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrivel.cyrotia.entity.newbean.BillInfo data = mData;
        java.lang.String dataTimeProductionDate = null;
        int androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus320 = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus2 = false;
        java.lang.String dataBillStatus = null;
        java.lang.String dataTwoDecimalPlaces = null;
        int androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus = 0;
        java.lang.String dataName = null;
        boolean androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus60 = false;
        boolean androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus41 = false;
        boolean dataStatusInt0DataStatusInt1 = false;
        boolean ivInvoiceBlue = false;
        int tvAcceptTextColor = 0;
        android.graphics.drawable.Drawable ivInvoiceDrawable = null;
        java.lang.Integer dataStatus = null;
        double dataTwoDecimalPlaces1 = 0;

        // Runs on 0x1 (new data) or 0x2 (invalidateAll); every later block is reached only through
        // bits added inside this one.
        if ((dirtyFlags & 0x3L) != 0) {

                // With null data the getters are skipped, so status stays null, the amount stays 0
                // and the two concatenations below give the date prefix followed by "null" and the
                // text ￥0.0.
                if (data != null) {
                    // read data.time
                    dataTimeProductionDate = data.getTime();
                    // read data.billStatus
                    dataBillStatus = data.getBillStatus();
                    // read data.twoDecimalPlaces
                    dataTwoDecimalPlaces1 = data.getTwoDecimalPlaces();
                    // read data.status
                    dataStatus = data.getStatus();
                    // read data.name
                    dataName = data.getName();
                }


                // read ("申请日期：") + (data.time)
                dataTimeProductionDate = ("申请日期：") + (dataTimeProductionDate);


                // read ("￥") + (data.twoDecimalPlaces)
                dataTwoDecimalPlaces = ("￥") + (dataTwoDecimalPlaces1);
            // read androidx.databinding.ViewDataBinding.safeUnbox(data.status)
            androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus = androidx.databinding.ViewDataBinding.safeUnbox(dataStatus);


            // read androidx.databinding.ViewDataBinding.safeUnbox(data.status) == 0
            androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus2 = (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus) == (0);
            // safeUnbox turns a null status into 0. Status 0 adds 0x2a00 (bits 0x2000, 0x800,
            // 0x200); any other status adds 0x1500 (0x1000, 0x400, 0x100), which enables the
            // status 1 and status 2 tests below.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus2) {
                        dirtyFlags |= 0x2a00L;
                }
                else {
                        dirtyFlags |= 0x1500L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(data.status) == 0 ? View.VISIBLE : View.GONE
                androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus320 = ((androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Reached only for a status other than 0.
        if ((dirtyFlags & 0x100L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(data.status) == 1
                androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus60 = (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus) == (1);
        }

        // Also reached only for a nonzero status: 2 picks blue_norma3 and any other value
        // gray_center; for status 1 the gray stays, since only status 0 is overridden below.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(data.status) == 2
                androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus41 = (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus) == (2);
            if((dirtyFlags & 0x1000L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus41) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read safeUnbox(data.status) == 2 ? blue_norma3 : gray_center
                tvAcceptTextColor = ((androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus41) ? (getColorFromResource(tvAccept, R.color.blue_norma3)) : (getColorFromResource(tvAccept, R.color.gray_center)));
        }

        // With status 0 the 0x100 test never ran, so the ternary returns true before reading its
        // default false.
        if ((dirtyFlags & 0x3L) != 0) {

                // read safeUnbox(data.status) == 0 ? true : safeUnbox(data.status) == 1
                dataStatusInt0DataStatusInt1 = ((androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus2) ? (true) : (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus60));
                // read safeUnbox(data.status) == 0 ? orange_normal : the color chosen above
                if (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus2) {
                    // Only status 0 replaces the color; any other status keeps the one chosen in
                    // the 0x1000 block, so this must run after it. Status 0 gives orange_normal, 1
                    // gray_center, 2 blue_norma3 and 7 gray_center.
                    tvAcceptTextColor = getColorFromResource(tvAccept, R.color.orange_normal);
                }
            // 0x40 marks a status that is neither 0 nor 1, which the next block needs in order to
            // run.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataStatusInt0DataStatusInt1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Repeats the status 2 test so the icon choice below has it; every status reaching here is
        // nonzero, so the 0x1000 block already computed the same value.
        if ((dirtyFlags & 0x40L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(data.status) == 2
                androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus41 = (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus) == (2);
            if((dirtyFlags & 0x1000L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus41) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // status 0, 1 or 2 shows the blue icon, anything else the gray one
                ivInvoiceBlue = ((dataStatusInt0DataStatusInt1) ? (true) : (androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus41));
            if((dirtyFlags & 0x3L) != 0) {
                if(ivInvoiceBlue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // AppCompatResources loads the drawable through the icon's own context; with null
                // data the status counts as 0, so the blue icon shows.
                ivInvoiceDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivInvoice.getContext(), ((ivInvoiceBlue) ? (R.drawable.icon_invoice_blue) : (R.drawable.icon_invoice_gray)));
        }

        // All view writes sit in one block keyed on 0x3, so each new item or invalidate rewrites
        // every view from this pass's values.
        if ((dirtyFlags & 0x3L) != 0) {

                // VISIBLE only for status 0, which includes a null status or null data; every
                // other status uses GONE, so the button takes no space.
                this.btnCancel.setVisibility(androidDatabindingViewDataBindingSafeUnboxJavaLangIntegerBillStatus320);
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivInvoice, ivInvoiceDrawable);
            // The text comes from the billStatus string while its color comes from the numeric
            // status, so the two can disagree if the item's fields do.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccept, dataBillStatus);
                this.tvAccept.setTextColor(tvAcceptTextColor);
            // The amount is a double appended to ￥ with Java's default formatting, so 12.5 shows
            // as ￥12.5 and 3 as ￥3.0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, dataTwoDecimalPlaces);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyName, dataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, dataTimeProductionDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): ivInvoice shows icon_invoice_gray
        flag 3 (0x8L): ivInvoice shows icon_invoice_blue
        flag 4 (0x10L): data.status == 2 is false
        flag 5 (0x20L): data.status == 2 is true
        flag 6 (0x40L): data.status == 0 || data.status == 1 is false
        flag 7 (0x80L): data.status == 0 || data.status == 1 is true
        flag 8 (0x100L): data.status == 0 is false, data.status == 1 is read
        flag 9 (0x200L): data.status == 0 is true
        flag 10 (0x400L): btnCancel is GONE
        flag 11 (0x800L): btnCancel is VISIBLE
        flag 12 (0x1000L): tvAccept color depends on data.status == 2
        flag 13 (0x2000L): tvAccept color is orange_normal
    flag mapping end*/
}
