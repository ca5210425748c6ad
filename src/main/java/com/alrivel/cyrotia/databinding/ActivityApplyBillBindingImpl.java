/*
 * Keeps an invoice form in step with a BillContentInfo model and a Boolean expand flag, in both
 * directions. Setters record which input changed as a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and pushes only the affected
 * values into the views. In the other direction, one InverseBindingListener per editable field
 * copies the view's text back into the model. These listeners are attached as text watchers only
 * on a pass carrying the invalidate-all bit, which the constructor sets. data.head == 1 selects
 * the tax-field wording and selector visibility; expand drives the extra section and, together
 * with head == 1, the bank fields.
 */
package com.alrivel.cyrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.BillContentInfo;
import com.alrivel.cyrotia.entity.newbean.InvoiceInfo;

public class ActivityApplyBillBindingImpl extends ActivityApplyBillBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no binding expression to their slot in the
     * bindings array, slots 21 to 36. Slots 0 to 20 are filled by mapBindings from the layout's
     * binding tags, and all 37 slots match the size passed in the public constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 21);
        sViewsWithIds.put(R.id.scrollView, 22);
        sViewsWithIds.put(R.id.tg_invoice_head, 23);
        sViewsWithIds.put(R.id.btn_company, 24);
        sViewsWithIds.put(R.id.btn_person, 25);
        sViewsWithIds.put(R.id.tg_invoice_type, 26);
        sViewsWithIds.put(R.id.btn_add_invoice, 27);
        sViewsWithIds.put(R.id.btn_normal_invoice, 28);
        sViewsWithIds.put(R.id.til_head, 29);
        sViewsWithIds.put(R.id.ll_expand, 30);
        sViewsWithIds.put(R.id.tg_invoice_content, 31);
        sViewsWithIds.put(R.id.btn_service, 32);
        sViewsWithIds.put(R.id.btn_device, 33);
        sViewsWithIds.put(R.id.til_email, 34);
        sViewsWithIds.put(R.id.cl_address, 35);
        sViewsWithIds.put(R.id.bt_commit, 36);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Bound TextView kept only in this class. It shows the collapse or "more content" label chosen
     * from expand in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    // Inverse Binding Event Handlers
    private InverseBindingListener etAddressandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etAddress's current text into the invoice address. If mData or its InvoiceInfo is
        // null the edit is dropped; neither object is created here.
        @Override
        public void onChange() {
            // etAddress text -> data.invoiceInfo.address
            java.lang.String text = TextViewBindingAdapter.getTextString(etAddress);
            // mData is read into a local once, so the null check and the setter call act on the
            // same object even if setData replaces it in between.
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    // Only the model is written. Nothing in this class sets a dirty bit in
                    // response, so no rebind follows and the typed text is not pushed back into
                    // the view.
                    invoiceInfo.setAddress(text);
                }
            }
        }
    };
    private InverseBindingListener etBankandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etBank text -> data.invoiceInfo.bank
            java.lang.String text = TextViewBindingAdapter.getTextString(etBank);
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    invoiceInfo.setBank(text);
                }
            }
        }
    };
    private InverseBindingListener etBankIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etBankId text -> data.invoiceInfo.bankId
            java.lang.String text = TextViewBindingAdapter.getTextString(etBankId);
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    invoiceInfo.setBankId(text);
                }
            }
        }
    };
    private InverseBindingListener etEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etEmail text -> data.invoiceInfo.emailAddress
            java.lang.String text = TextViewBindingAdapter.getTextString(etEmail);
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    invoiceInfo.setEmailAddress(text);
                }
            }
        }
    };
    private InverseBindingListener etInvoiceHeadandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etInvoiceHead text -> data.invoiceInfo.name
            java.lang.String text = TextViewBindingAdapter.getTextString(etInvoiceHead);
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    invoiceInfo.setName(text);
                }
            }
        }
    };
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etPhone text -> data.invoiceInfo.phone
            java.lang.String text = TextViewBindingAdapter.getTextString(etPhone);
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    invoiceInfo.setPhone(text);
                }
            }
        }
    };
    /**
     * remark is stored directly on BillContentInfo, so only mData needs a null check here, unlike
     * the InvoiceInfo-backed listeners.
     */
    private InverseBindingListener etRemarkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etRemark text -> data.remark
            java.lang.String text = TextViewBindingAdapter.getTextString(etRemark);
            BillContentInfo data = mData;
            if (data != null) {
                data.setRemark(text);
            }
        }
    };
    private InverseBindingListener etTaxandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etTax text -> data.invoiceInfo.tax
            java.lang.String text = TextViewBindingAdapter.getTextString(etTax);
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    invoiceInfo.setTax(text);
                }
            }
        }
    };
    /**
     * tvAddress, tvAddressName and tvAddressPhone write the mailingAddress, contacts and
     * contactPhone fields of InvoiceInfo. These are separate from the address field that etAddress
     * writes.
     */
    private InverseBindingListener tvAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tvAddress text -> data.invoiceInfo.mailingAddress
            java.lang.String text = TextViewBindingAdapter.getTextString(tvAddress);
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    invoiceInfo.setMailingAddress(text);
                }
            }
        }
    };
    private InverseBindingListener tvAddressNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tvAddressName text -> data.invoiceInfo.contacts
            java.lang.String text = TextViewBindingAdapter.getTextString(tvAddressName);
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    invoiceInfo.setContacts(text);
                }
            }
        }
    };
    private InverseBindingListener tvAddressPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tvAddressPhone text -> data.invoiceInfo.contactPhone
            java.lang.String text = TextViewBindingAdapter.getTextString(tvAddressPhone);
            BillContentInfo data = mData;
            if (data != null) {
                InvoiceInfo invoiceInfo = data.getInvoiceInfo();
                if (invoiceInfo != null) {
                    invoiceInfo.setContactPhone(text);
                }
            }
        }
    };

    /**
     * Builds the binding for an already inflated root. mapBindings walks the view tree once and
     * fills a 37-slot array, which the private constructor then hands to the base class.
     */
    public ActivityApplyBillBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityApplyBillBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 after root is the count of observed local fields. With none registered,
        // onFieldChange never has anything to react to.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[36]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[33]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.core.widget.NestedScrollView) bindings[22]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[31]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[23]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[34]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate each bound view, so those view
        // tags are left empty.
        this.etAddress.setTag(null);
        this.etAmountOpen.setTag(null);
        this.etBank.setTag(null);
        this.etBankId.setTag(null);
        this.etEmail.setTag(null);
        this.etInvoiceHead.setTag(null);
        this.etPhone.setTag(null);
        this.etRemark.setTag(null);
        this.etTax.setTag(null);
        this.ivArrow.setTag(null);
        // The root and the slot-14 TextView are held in private fields of this class rather than
        // passed to the base constructor.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.tilAddress.setTag(null);
        this.tilBank.setTag(null);
        this.tilBankId.setTag(null);
        this.tilPhone.setTag(null);
        this.tilTax.setTag(null);
        this.tvAddress.setTag(null);
        this.tvAddressName.setTag(null);
        this.tvAddressPhone.setTag(null);
        this.tvSelect.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flag value with just the invalidate-all bit and schedules
        // the first executeBindings. That first pass is the one that attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing it discards any pending data or expand bits.
                // Nothing is lost, because every check in executeBindings masks with 0x5, 0x6 or
                // 0x7, so 0x4 alone triggers all of them.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set, that is, between a setter or invalidateAll and
        // the next executeBindings, which zeroes mDirtyFlags.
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
        if (2 == variableId) {
            setData((com.alrivel.cyrotia.entity.newbean.BillContentInfo) variable);
        }
        else if (4 == variableId) {
            setExpand((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned outside the lock; only the dirty-bit update is synchronized. Bit 0x1
     * makes the next pass refresh every data-driven text, hint and visibility, and requestRebind
     * schedules that pass rather than running it now.
     */
    public void setData(@Nullable com.alrivel.cyrotia.entity.newbean.BillContentInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Null is accepted and binds as false, because executeBindings unboxes it with safeUnbox. Bit
     * 0x2 refreshes the arrow, the label and the expanded-section visibilities, and also the bank
     * fields, which depend on expand.
     */
    public void setExpand(@Nullable java.lang.Boolean Expand) {
        this.mExpand = Expand;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the dirty bits under the lock. A setter called during this pass
        // therefore sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so every step of this pass sees the same
        // values.
        com.alrivel.cyrotia.entity.newbean.BillContentInfo data = mData;
        java.lang.Boolean expand = mExpand;
        // These defaults apply when data is null: head 0, amount 0 and null strings. A missing
        // model therefore shows empty fields, the head != 1 tax wording and the amount text
        // "0.0元".
        int dataHead = 0;
        java.lang.String dataRemark = null;
        com.alrivel.cyrotia.entity.newbean.InvoiceInfo dataInvoiceInfo = null;
        double dataAmount = 0;
        boolean dataHeadIsOne = false;
        java.lang.String dataAmountYuan = null;
        java.lang.String dataInvoiceInfoBankId = null;
        java.lang.String dataInvoiceInfoName = null;
        java.lang.String dataInvoiceInfoBank = null;
        java.lang.String dataInvoiceInfoPhone = null;
        java.lang.String dataInvoiceInfoTax = null;
        java.lang.String dataInvoiceInfoMailingAddress = null;
        java.lang.String dataInvoiceInfoContactPhone = null;
        java.lang.String dataInvoiceInfoAddress = null;
        java.lang.String dataInvoiceInfoEmailAddress = null;
        java.lang.String dataInvoiceInfoContacts = null;
        java.lang.String taxPlaceholder = null;
        int tvSelectVisibility = 0;
        java.lang.String taxHint = null;
        boolean expandValue = false;
        int expandVisibility = 0;
        int arrowRotation = 0;
        java.lang.String expandText = null;
        int bankVisibility = 0;

        // Runs when data changed or on a full invalidate.
        if ((dirtyFlags & 0x5L) != 0) {

                // Any of these reads is skipped when data is null. The amount text concatenates a
                // double: amount 12.5 gives "12.5元", and a whole amount such as 100 gives
                // "100.0元".
                if (data != null) {
                    // read data.head
                    dataHead = data.getHead();
                    // read data.remark
                    dataRemark = data.getRemark();
                    // read data.invoiceInfo
                    dataInvoiceInfo = data.getInvoiceInfo();
                    // read data.amount
                    dataAmount = data.getAmount();
                }


                // read data.head == 1
                dataHeadIsOne = dataHead == 1;
                // read data.amount + "元"
                dataAmountYuan = dataAmount + "元";
            if((dirtyFlags & 0x5L) != 0) {
                if(dataHeadIsOne) {
                        dirtyFlags |= 0x40050L;
                } else {
                        dirtyFlags |= 0x20028L;
                }
            }

                // Each InvoiceInfo string stays null when invoiceInfo is null.
                // TextViewBindingAdapter.setText then clears the matching field.
                if (dataInvoiceInfo != null) {
                    dataInvoiceInfoBankId = dataInvoiceInfo.getBankId();
                    dataInvoiceInfoName = dataInvoiceInfo.getName();
                    dataInvoiceInfoBank = dataInvoiceInfo.getBank();
                    dataInvoiceInfoTax = dataInvoiceInfo.getTax();
                    dataInvoiceInfoMailingAddress = dataInvoiceInfo.getMailingAddress();
                    dataInvoiceInfoContactPhone = dataInvoiceInfo.getContactPhone();
                    dataInvoiceInfoAddress = dataInvoiceInfo.getAddress();
                    dataInvoiceInfoEmailAddress = dataInvoiceInfo.getEmailAddress();
                    dataInvoiceInfoContacts = dataInvoiceInfo.getContacts();
                    dataInvoiceInfoPhone = dataInvoiceInfo.getPhone();
                }

                // read data.head == 1 ? "请输入税号" : "请输入身份证号"
                taxPlaceholder = ((dataHeadIsOne) ? ("请输入税号") : ("请输入身份证号"));
                // read data.head == 1 ? android.view.View.VISIBLE : android.view.View.GONE
                tvSelectVisibility = ((dataHeadIsOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.head == 1 ? "*税号" : "身份证号"
                taxHint = ((dataHeadIsOne) ? ("*税号") : ("身份证号"));
        }
        // expand is unboxed whenever any input changed, because the bank visibility below needs it
        // even when only data changed.
        if ((dirtyFlags & 0x7L) != 0) {

                // read expand
                expandValue = androidx.databinding.ViewDataBinding.safeUnbox(expand);
            if((dirtyFlags & 0x6L) != 0) {
                if(expandValue) {
                        dirtyFlags |= 0x11100L;
                } else {
                        dirtyFlags |= 0x8880L;
                }
            }
            // Bit 0x400 records that expand is true, which tells the next block that head must be
            // known.
            if((dirtyFlags & 0x7L) != 0) {
                if(expandValue) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    // read expand ? android.view.View.VISIBLE : android.view.View.GONE
                    expandVisibility = ((expandValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read expand ? -180 : 0
                    arrowRotation = ((expandValue) ? (-180) : (0));
                    // read expand ? "收起" : "更多内容"
                    expandText = ((expandValue) ? ("收起") : ("更多内容"));
            }
        }
        // Re-reads head when expand is true. If only expand changed (flags 0x2), the data block
        // was skipped and dataHeadIsOne would still hold its false default. Example: head is 1 and
        // the user expands; without this read the bank fields would stay hidden. When expand is
        // false the result is false whatever head is, so no read is needed.
        if ((dirtyFlags & 0x400L) != 0) {

                if (data != null) {
                    // read data.head
                    dataHead = data.getHead();
                }
                dataHeadIsOne = dataHead == 1;
            if((dirtyFlags & 0x5L) != 0) {
                if(dataHeadIsOne) {
                        dirtyFlags |= 0x40050L;
                } else {
                        dirtyFlags |= 0x20028L;
                }
            }
        }
        // The bank and bank-id layouts show only when expand is true and head equals 1. For
        // example, expand true with head 2 hides them, and expand false with head 1 hides them
        // too.
        if ((dirtyFlags & 0x7L) != 0) {

                // bank fields are shown only when expanded and data.head == 1
                boolean expandAndHeadIsOne = ((expandValue) ? (dataHeadIsOne) : (false));
            if((dirtyFlags & 0x7L) != 0) {
                if(expandAndHeadIsOne) {
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x2000L;
                }
            }
                bankVisibility = ((expandAndHeadIsOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Applies the expand-driven views. The arrow turns to -180 when expanded and back to 0
        // when collapsed, the label switches between collapse and "more content", and the address
        // and phone layouts show or hide.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {

                this.ivArrow.setRotation(arrowRotation);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, expandText);
            this.tilAddress.setVisibility(expandVisibility);
            this.tilPhone.setVisibility(expandVisibility);
        }
        // Applies the data-driven views. TextViewBindingAdapter.setText skips a field whose text
        // already matches, so a rebind does not reset a field the user has already typed the same
        // text into.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, dataInvoiceInfoAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmountOpen, dataAmountYuan);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBank, dataInvoiceInfoBank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBankId, dataInvoiceInfoBankId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, dataInvoiceInfoEmailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInvoiceHead, dataInvoiceInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, dataInvoiceInfoPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRemark, dataRemark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTax, dataInvoiceInfoTax);
            // The tax layout's hint and placeholder follow head: head 1 gives tax-number wording,
            // and any other value, including the null-data default 0, gives ID-number wording.
            this.tilTax.setHint(taxHint);
            this.tilTax.setPlaceholderText(taxPlaceholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, dataInvoiceInfoMailingAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressName, dataInvoiceInfoContacts);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressPhone, dataInvoiceInfoContactPhone);
            // The selector text is visible only when head is 1; otherwise it is GONE and takes no
            // space.
            this.tvSelect.setVisibility(tvSelectVisibility);
        }
        // Bank visibility depends on both inputs, so it is reapplied whenever either one changed.
        if ((dirtyFlags & 0x7L) != 0) {

            this.tilBank.setVisibility(bankVisibility);
            this.tilBankId.setVisibility(bankVisibility);
        }
        // Runs only on a pass carrying the invalidate-all bit: the first bind after construction
        // or a later invalidateAll. Each watcher calls its InverseBindingListener as the text
        // changes, which feeds user edits back into the model.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBank, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBankandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBankId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBankIdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInvoiceHead, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInvoiceHeadandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRemark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRemarkandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTax, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTaxandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvAddressName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvAddressNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvAddressPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvAddressPhoneandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): expand
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
