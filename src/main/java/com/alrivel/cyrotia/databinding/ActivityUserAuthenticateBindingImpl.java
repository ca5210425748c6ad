/*
 * Implements the authentication binding: it copies five BusinessLicense fields into five text
 * views and copies user edits back into the license. A dirty-flag mask guarded by the object lock
 * records what changed, with 0x1 set by setBusinessLicense and 0x2 set by invalidateAll for the
 * text watchers. Both methods request a rebind, and executeBindings later snapshots and clears the
 * mask, sets the texts when either bit is set and installs the watchers only when 0x2 is set. Each
 * InverseBindingListener reads its view's text into the matching setter of the current license,
 * and does nothing while no license is set.
 */
package com.alrivel.cyrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class ActivityUserAuthenticateBindingImpl extends ActivityUserAuthenticateBinding {

    /**
     * There are no included layouts. sViewsWithIds maps a view id to its slot in the bindings
     * array, and slots 0 to 5 are left out because those views are found by their binding tags
     * instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.tv_company, 7);
        sViewsWithIds.put(R.id.iv_positive_id1, 8);
        sViewsWithIds.put(R.id.iv_positive_id2, 9);
        sViewsWithIds.put(R.id.tr_region, 10);
        sViewsWithIds.put(R.id.tv_administrative_region, 11);
        sViewsWithIds.put(R.id.tr_select_date, 12);
        sViewsWithIds.put(R.id.et_contact, 13);
        sViewsWithIds.put(R.id.et_phone, 14);
        sViewsWithIds.put(R.id.et_remark, 15);
        sViewsWithIds.put(R.id.bt_commit, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and fills a 17-slot array, indices 0 to 16, with one slot per listed
     * id or tagged view.
     */
    public ActivityUserAuthenticateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityUserAuthenticateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange always
        // returning false. Each cast picks its view's slot; for example, bindings[16] is the view
        // registered under R.id.bt_commit.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[3]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[13]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[2]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[4]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[1]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[14]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TableRow) bindings[10]
            , (android.widget.TableRow) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // These calls clear the lookup tags on the six tag-mapped views in slots 0 to 5: the root
        // layout and the five text views written by executeBindings.
        this.etAddress.setTag(null);
        this.etIdNumber.setTag(null);
        this.etIssuingUnit.setTag(null);
        this.etName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEndDate.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then requests the first
        // pass, which fills the texts and installs the watchers. The listener fields and the flag
        // mask are already initialized here, because Java runs instance initializers as soon as
        // super returns.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned, not ORed, so it becomes exactly 0x2. That still passes the
                // 0x3 test in executeBindings, so the pass sets the five texts (to null when no
                // license is set) and also reinstalls the watchers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask is read under the same lock the setters use; a nonzero mask means a binding
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts, and any other id returns false. The cast
        // is unchecked, so a non-BusinessLicense object for id 1 throws ClassCastException.
        if (1 == variableId) {
            setBusinessLicense((com.alrivel.cyrotia.entity.newbean.BusinessLicense) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBusinessLicense(@Nullable com.alrivel.cyrotia.entity.newbean.BusinessLicense BusinessLicense) {
        this.mBusinessLicense = BusinessLicense;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass refreshes the texts and leaves the watchers
            // untouched. notifyPropertyChanged uses the same id 1 that setVariable routes here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing the mask under the lock means a setter called mid-pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String businessLicenseName = null;
        java.lang.String businessLicenseBusinessTerm = null;
        java.lang.String businessLicenseCertificateCompany = null;
        java.lang.String businessLicenseCreditCode = null;
        com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
        java.lang.String businessLicenseAddress = null;

        // Example: after setBusinessLicense the snapshot is 0x1, and 0x1 & 0x3 = 0x1, so this
        // block runs; after invalidateAll it is 0x2, and 0x2 & 0x3 = 0x2, so it runs too. With a
        // null license all five strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (businessLicense != null) {
                    // read businessLicense.name
                    businessLicenseName = businessLicense.getName();
                    // read businessLicense.businessTerm
                    businessLicenseBusinessTerm = businessLicense.getBusinessTerm();
                    // read businessLicense.certificateCompany
                    businessLicenseCertificateCompany = businessLicense.getCertificateCompany();
                    // read businessLicense.creditCode
                    businessLicenseCreditCode = businessLicense.getCreditCode();
                    // read businessLicense.address
                    businessLicenseAddress = businessLicense.getAddress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, businessLicenseAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIdNumber, businessLicenseCreditCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIssuingUnit, businessLicenseCertificateCompany);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, businessLicenseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndDate, businessLicenseBusinessTerm);
        }
        // Only bit 0x2 reaches this block. For a 0x1 snapshot, 0x1 & 0x2 = 0, so the watchers from
        // the first pass stay attached. Only the inverse listener is installed, and the before, on
        // and after callbacks are null.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIdNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIdNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIssuingUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIssuingUnitandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEndDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvEndDateandroidTextAttrChanged);
        }
    }
    // Inverse binding listeners: copy the edited text back into the bound license
    private androidx.databinding.InverseBindingListener etAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.address
            //         is businessLicense.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddress);
            // businessLicense
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;

            // With no license set, the typed address is not stored anywhere, and the next
            // setBusinessLicense pass overwrites the view with the new license's value.
            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {

                businessLicense.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener etIdNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.creditCode
            //         is businessLicense.setCreditCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIdNumber);
            // businessLicense
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;

            // The same rule applies to the id-number view: its text reaches creditCode only while
            // a license is set.
            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {

                businessLicense.setCreditCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener etIssuingUnitandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.certificateCompany
            //         is businessLicense.setCertificateCompany((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIssuingUnit);
            // businessLicense
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;

            // The issuing-unit text goes into certificateCompany only while a license is set.
            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {

                businessLicense.setCertificateCompany(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.name
            //         is businessLicense.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // businessLicense
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;

            // The name text goes into the license's name only while a license is set.
            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {

                businessLicense.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvEndDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.businessTerm
            //         is businessLicense.setBusinessTerm((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvEndDate);
            // businessLicense
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;

            // The end-date text is stored as businessTerm only while a license is set.
            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {

                businessLicense.setBusinessTerm(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): businessLicense
        flag 1 (0x2L): text watchers
    flag mapping end*/
}
