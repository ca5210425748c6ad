/*
 * Binds one BillContentInfo to the invoice detail screen. The constructor locates 23 views in the
 * inflated tree. setData stores the object and marks it dirty. executeBindings later copies its
 * fields, and those of its InvoiceInfo, into text views, picks the invoice type icon and shows or
 * hides three table rows. Pending work is the long bit mask mDirtyFlags, guarded by this object's
 * monitor: setData and invalidateAll set bits and request a rebind, and executeBindings takes and
 * clears the mask before it reads anything. The toolbar and photo list are located and handed to
 * the superclass but never written here.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityInvoiceDetailBindingImpl extends ActivityInvoiceDetailBinding  {

    /**
     * Null, so mapBindings has no included sub-layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by tag go after the tagged views, which fill slots 0
     * to 20. Each id maps to its slot in the bindings array, here 21 and 22.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.toolbar, 21);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.recyclerView_photo, 22);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll. Bit 0x1 marks a new data object and 0x2 a full invalidation, while
     * executeBindings adds further bits locally to record which branch it took.
     */
    private long mDirtyFlags = -1L;
    /**
     * Views without an id in the layout are held only by this class: the root CoordinatorLayout
     * and the three TableRows whose visibility follows the status.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TableRow mboundView15;
    @NonNull
    private final android.widget.TableRow mboundView17;
    @NonNull
    private final android.widget.TableRow mboundView19;

    /**
     * mapBindings walks the root once and fills a 23-slot array whose indices match the casts in
     * the private constructor.
     */
    public ActivityInvoiceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityInvoiceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the superclass its views by slot. The 0 is the count of observable local fields,
        // which is why onFieldChange has nothing to track.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.appcompat.widget.Toolbar) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            );
        // Clears the tag each bound view carried, so the tag used to find it during mapping does
        // not stay on the view.
        this.ivInvoiceType.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView15 = (android.widget.TableRow) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TableRow) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TableRow) bindings[19];
        this.mboundView19.setTag(null);
        this.tvAcceptNumber.setTag(null);
        this.tvAcceptTime.setTag(null);
        this.tvAccount.setTag(null);
        this.tvAddress.setTag(null);
        this.tvApplyMan.setTag(null);
        this.tvApplyTime.setTag(null);
        this.tvCompanyAddress.setTag(null);
        this.tvEmail.setTag(null);
        this.tvInvoiceAmount.setTag(null);
        this.tvInvoiceHead.setTag(null);
        this.tvName.setTag(null);
        this.tvOpeningBank.setTag(null);
        this.tvState.setTag(null);
        this.tvTaxNumber.setTag(null);
        this.tvTelephone.setTag(null);
        this.tvTrackingNumber.setTag(null);
        // Ties the root to this binding. invalidateAll then schedules the first executeBindings,
        // so the views are filled even before setData is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask rather than ORing into it; 0x2 alone is enough because every read and
        // write below is guarded by the 0x3 mask.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, means executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 is accepted, and its value is cast to BillContentInfo, so a value of
        // another type throws ClassCastException. Any other id leaves state unchanged and returns
        // false.
        boolean variableSet = true;
        if (2 == variableId) {
            setData((com.alrivel.cyrotia.entity.newbean.BillContentInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alrivel.cyrotia.entity.newbean.BillContentInfo Data) {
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
        // Copies and then zeroes the mask under the lock. A setData that arrives while views are
        // being written therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrivel.cyrotia.entity.newbean.BillContentInfo data = mData;
        // Every value starts as null, 0 or false. When data is null the text views get null text,
        // status 0 hides the contact rows and type 0 selects the general tax icon.
        com.alrivel.cyrotia.entity.newbean.InvoiceInfo dataInvoiceInfo = null;
        java.lang.String dataAddUser = null;
        java.lang.String dataContents = null;
        java.lang.String dataStatusStr = null;
        java.lang.String dataAddTime = null;
        java.lang.String dataPostCompanyName = null;
        int dataStatus = 0;
        java.lang.String dataInvoiceNumber = null;
        int dataType = 0;
        java.lang.String dataBillTime = null;
        java.lang.String dataPostNo = null;
        java.lang.String invoiceInfoBankId = null;
        java.lang.String invoiceInfoName = null;
        java.lang.String invoiceInfoAddress = null;
        java.lang.String invoiceInfoEmailAddress = null;
        java.lang.String invoiceInfoBank = null;
        java.lang.String invoiceInfoContacts = null;
        java.lang.String invoiceInfoTax = null;
        java.lang.String invoiceInfoPhone = null;
        java.lang.String invoiceInfoMailingAddress = null;
        java.lang.String invoiceInfoContactPhone = null;
        boolean postCompanyNameEmpty = false;
        boolean statusIsTwo = false;
        boolean typeIsOne = false;
        int contactsVisibility = 0;
        android.graphics.drawable.Drawable invoiceTypeDrawable = null;
        java.lang.String contactsText = null;
        java.lang.String postNoWithCompany = null;
        java.lang.String trackingNumber = null;

        // Runs only when data was set (0x1) or everything was invalidated (0x2); in both cases
        // every field is read again.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.addUser
                    dataAddUser = data.getAddUser();
                    // read data.invoiceInfo
                    dataInvoiceInfo = data.getInvoiceInfo();
                    // read data.contents
                    dataContents = data.getContents();
                    // read data.statusStr
                    dataStatusStr = data.getStatusStr();
                    // read data.addTime
                    dataAddTime = data.getAddTime();
                    // read data.postCompanyName
                    dataPostCompanyName = data.getPostCompanyName();
                    // read data.status
                    dataStatus = data.getStatus();
                    // read data.invoiceNumber
                    dataInvoiceNumber = data.getInvoiceNumber();
                    // read data.type
                    dataType = data.getType();
                    // read data.billTime
                    dataBillTime = data.getBillTime();
                }

                // invoiceInfo comes from data above, so all ten invoice fields stay null when
                // either data or its invoiceInfo is null.
                if (dataInvoiceInfo != null) {
                    invoiceInfoBankId = dataInvoiceInfo.getBankId();
                    invoiceInfoName = dataInvoiceInfo.getName();
                    invoiceInfoAddress = dataInvoiceInfo.getAddress();
                    invoiceInfoEmailAddress = dataInvoiceInfo.getEmailAddress();
                    invoiceInfoBank = dataInvoiceInfo.getBank();
                    invoiceInfoContacts = dataInvoiceInfo.getContacts();
                    invoiceInfoTax = dataInvoiceInfo.getTax();
                    invoiceInfoPhone = dataInvoiceInfo.getPhone();
                    invoiceInfoMailingAddress = dataInvoiceInfo.getMailingAddress();
                    invoiceInfoContactPhone = dataInvoiceInfo.getContactPhone();
                }

                // read TextUtils.isEmpty(data.postCompanyName)
                postCompanyNameEmpty = android.text.TextUtils.isEmpty(dataPostCompanyName);
                // read data.status == 2
                statusIsTwo = dataStatus == 2;
                // read data.type == 1
                typeIsOne = dataType == 1;
            // Records the tracking-number branch as a bit: 0x8 when the post company name is
            // empty, 0x4 otherwise. The block below uses it to decide whether to build the
            // combined string.
            if((dirtyFlags & 0x3L) != 0) {
                if(postCompanyNameEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                if((dirtyFlags & 0x3L) != 0) {
                    if(statusIsTwo) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(typeIsOne) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // contact rows are only shown for status 2
                contactsVisibility = ((statusIsTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // type 1 is the dedicated tax invoice
                invoiceTypeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivInvoiceType.getContext(),((typeIsOne) ? (com.alrivel.cyrotia.R.drawable.icon_dedicated_tax) : (com.alrivel.cyrotia.R.drawable.icon_general_tax) ));
                // Contact name and phone joined by three spaces; for example, contacts "A" and
                // phone "100" give "A   100".
                contactsText = ((invoiceInfoContacts) + ("   ")) + (invoiceInfoContactPhone);
                }
        // Entered whenever 0x4 or 0x8 was set above, which happens on every pass through the 0x3
        // block. postNo is read here because the empty-name case shows it on its own.
        if((dirtyFlags & 0xcL) != 0) {

                if(data != null) {
                    // read data.postNo
                    dataPostNo = data.getPostNo();
                }

                // read data.postNo + "(" + data.postCompanyName + ")"
                if((dirtyFlags & 0x4L) != 0) {
                    // Built only when a company name is present; for example, postNo "123" and
                    // company "X" give "123(X)".
                    postNoWithCompany = ((((dataPostNo) + ("("))+ (dataPostCompanyName))+ (")"));
                }
        }

        // TextUtils.isEmpty treats null and "" alike, so either one shows postNo without brackets.
        if ((dirtyFlags & 0x3L) != 0) {
                // without a post company only the post number is shown
                trackingNumber = ((postCompanyNameEmpty) ? (dataPostNo) : (postNoWithCompany));
        }

        // Writes sit under the same 0x3 test as the reads, so a pass without the data or
        // invalidation bit changes no view.
        if ((dirtyFlags & 0x3L) != 0) {

            // The drawable was resolved with ivInvoiceType's own context. Any type other than 1,
            // including 0 when data is null, gets the general tax icon.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivInvoiceType, invoiceTypeDrawable);
            // The three TableRows share one value: VISIBLE for status 2, otherwise GONE, so they
            // take no space in the table.
            this.mboundView15.setVisibility(contactsVisibility);
            this.mboundView17.setVisibility(contactsVisibility);
            this.mboundView19.setVisibility(contactsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAcceptNumber, dataInvoiceNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAcceptTime, dataBillTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccount, invoiceInfoBankId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, invoiceInfoMailingAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvApplyMan, dataAddUser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvApplyTime, dataAddTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyAddress, invoiceInfoAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, invoiceInfoEmailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInvoiceAmount, dataContents);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInvoiceHead, invoiceInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, contactsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpeningBank, invoiceInfoBank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, dataStatusStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaxNumber, invoiceInfoTax);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTelephone, invoiceInfoPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrackingNumber, trackingNumber);
        }
    }
}
