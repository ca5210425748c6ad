/*
 * Connects a BusinessLicense to the company authentication form in both directions.
 * executeBindings copies twelve license fields into twelve text views, and a text watcher on each
 * of those views copies later text changes back into the same license object. A long bit set,
 * mDirtyFlags, is guarded by this object's lock and records what must be redone.
 * setBusinessLicense sets bit 0x1 and invalidateAll sets bit 0x2; executeBindings takes and clears
 * the bits before touching any view. Watchers are attached only when bit 0x2 is present, so a new
 * license refreshes the text without registering listeners again.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class ActivityCompanyAuthenticateBindingImpl extends ActivityCompanyAuthenticateBinding  {

    /**
     * No included layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to fixed slots 13 to 30 of the bindings array. Slot 0 holds the root
        // CoordinatorLayout and slots 1 to 12 hold the twelve bound text views, which mapBindings
        // finds by their binding tags rather than through this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.llt_status, 14);
        sViewsWithIds.put(R.id.tv_company_name_status, 15);
        sViewsWithIds.put(R.id.tv_status, 16);
        sViewsWithIds.put(R.id.btn_restart, 17);
        sViewsWithIds.put(R.id.llt_editor, 18);
        sViewsWithIds.put(R.id.tv_company_name, 19);
        sViewsWithIds.put(R.id.tr_region, 20);
        sViewsWithIds.put(R.id.tv_administrative_region, 21);
        sViewsWithIds.put(R.id.tr_photo, 22);
        sViewsWithIds.put(R.id.iv_photo, 23);
        sViewsWithIds.put(R.id.et_contact, 24);
        sViewsWithIds.put(R.id.et_phone, 25);
        sViewsWithIds.put(R.id.tr_establishment_date, 26);
        sViewsWithIds.put(R.id.tr_operating_term, 27);
        sViewsWithIds.put(R.id.tr_approval_date, 28);
        sViewsWithIds.put(R.id.et_remark, 29);
        sViewsWithIds.put(R.id.btn_commit, 30);
    }
    /**
     * Root CoordinatorLayout from slot 0. It has no bindings of its own and is kept so its tag can
     * be cleared.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * mapBindings walks the view tree once and returns 31 slots, numbered 0 to 30. If a view with
     * an id is added, this count, sViewsWithIds and the casts below must change together.
     */
    public ActivityCompanyAuthenticateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields because nothing in the layout observes an Observable. Each cast must
     * match the widget at its slot, so swapping a widget type in the layout throws
     * ClassCastException here. For example, slot 30 is btnCommit and slot 17 is btnRestart, as in
     * sViewsWithIds.
     */
    private ActivityCompanyAuthenticateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[17]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[12]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[4]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[9]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[24]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[11]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[8]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[25]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[6]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[29]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[1]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[5]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (android.widget.TableRow) bindings[28]
            , (android.widget.TableRow) bindings[26]
            , (android.widget.TableRow) bindings[27]
            , (android.widget.TableRow) bindings[22]
            , (android.widget.TableRow) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the binding tags on the twelve tagged text views, since mapping is finished and
        // the tags are no longer needed.
        this.etAddress.setTag(null);
        this.etApprovalDate.setTag(null);
        this.etBusinessScope.setTag(null);
        this.etCertificateNumber.setTag(null);
        this.etCompositionForm.setTag(null);
        this.etCreditCode.setTag(null);
        this.etEstablishmentDate.setTag(null);
        this.etIssuingUnit.setTag(null);
        this.etOperatingTerm.setTag(null);
        this.etRegisteredCapital.setTag(null);
        this.etRepresentative.setTag(null);
        this.etType.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from that
        // view later.
        setRootTag(root);
        // By now the field initializers below have run (they run right after super returns), so
        // the listeners used by executeBindings are non-null. This call replaces the all-ones
        // initial flags with 0x2 and schedules the first full pass.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 instead of ORing it in. One bit is enough because
     * executeBindings tests both 0x3 and 0x2. For example, pending flags 0x1 become 0x2, and 0x2 &
     * 0x3 = 0x2 still triggers the text copy.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the all-ones value held before the constructor body
     * runs. The check takes the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 1, the same id passed to notifyPropertyChanged. An object of
     * another type under id 1 throws ClassCastException. Any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setBusinessLicense((com.alrivel.cyrotia.entity.newbean.BusinessLicense) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBusinessLicense(@Nullable com.alrivel.cyrotia.entity.newbean.BusinessLicense BusinessLicense) {
        // Assigns the field before taking the lock. A null license is allowed, and the next pass
        // then hands null to every bound view.
        this.mBusinessLicense = BusinessLicense;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for property id 1 run here, before the views have been updated.
        notifyPropertyChanged(1);
        // Only schedules the pass. Several calls made before it runs collapse into one pass
        // because each call just ORs in the same bit.
        super.requestRebind();
    }

    /**
     * Returns false for every id because the binding tracks no observable fields (the constructor
     * registered 0), so nothing can mark it dirty through this path.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A setter that runs during the view updates
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals stay null when no license is set, so the views are handed null rather than
        // keeping their old text.
        java.lang.String businessLicenseCertificateTime = null;
        // Read once into a local so the whole pass uses a single license reference, even if the
        // field is reassigned meanwhile.
        com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
        java.lang.String businessLicenseType = null;
        java.lang.String businessLicenseBusinessTerm = null;
        java.lang.String businessLicenseCertificateCompany = null;
        java.lang.String businessLicenseLegaPerson = null;
        java.lang.String businessLicenseCreditCode = null;
        java.lang.String businessLicenseCreateTime = null;
        java.lang.String businessLicenseNo = null;
        java.lang.String businessLicenseComposition = null;
        java.lang.String businessLicenseScope = null;
        java.lang.String businessLicenseRegisteredCapital = null;
        java.lang.String businessLicenseAddress = null;

        // Mask 0x3 matches a new license (0x1), a full invalidation (0x2), or both.
        if ((dirtyFlags & 0x3L) != 0) {



                if (businessLicense != null) {
                    // read businessLicense.certificateTime
                    businessLicenseCertificateTime = businessLicense.getCertificateTime();
                    // read businessLicense.type
                    businessLicenseType = businessLicense.getType();
                    // read businessLicense.businessTerm
                    businessLicenseBusinessTerm = businessLicense.getBusinessTerm();
                    // read businessLicense.certificateCompany
                    businessLicenseCertificateCompany = businessLicense.getCertificateCompany();
                    // read businessLicense.legaPerson
                    businessLicenseLegaPerson = businessLicense.getLegaPerson();
                    // read businessLicense.creditCode
                    businessLicenseCreditCode = businessLicense.getCreditCode();
                    // read businessLicense.createTime
                    businessLicenseCreateTime = businessLicense.getCreateTime();
                    // read businessLicense.no
                    businessLicenseNo = businessLicense.getNo();
                    // read businessLicense.composition
                    businessLicenseComposition = businessLicense.getComposition();
                    // read businessLicense.scope
                    businessLicenseScope = businessLicense.getScope();
                    // read businessLicense.registeredCapital
                    businessLicenseRegisteredCapital = businessLicense.getRegisteredCapital();
                    // read businessLicense.address
                    businessLicenseAddress = businessLicense.getAddress();
                }
        }
        // The setText adapter skips a view whose current text already matches the value.
        if ((dirtyFlags & 0x3L) != 0) {

            // The target fields differ from the view names: etApprovalDate shows certificateTime,
            // etEstablishmentDate createTime, etOperatingTerm businessTerm, etIssuingUnit
            // certificateCompany, etRepresentative legaPerson and etCertificateNumber no.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, businessLicenseAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etApprovalDate, businessLicenseCertificateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBusinessScope, businessLicenseScope);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCertificateNumber, businessLicenseNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCompositionForm, businessLicenseComposition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCreditCode, businessLicenseCreditCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEstablishmentDate, businessLicenseCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIssuingUnit, businessLicenseCertificateCompany);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOperatingTerm, businessLicenseBusinessTerm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisteredCapital, businessLicenseRegisteredCapital);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRepresentative, businessLicenseLegaPerson);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etType, businessLicenseType);
        }
        // Runs only after invalidateAll. For example, flags 0x1 from setBusinessLicense give 0x1 &
        // 0x2 = 0, so the existing watchers stay in place. On the first pass the texts are set
        // above before the watchers exist, so the initial values are not echoed back.
        if ((dirtyFlags & 0x2L) != 0) {

            // With the three callback slots null, the adapter builds a watcher that calls the
            // listener's onChange on each text change. It also removes any watcher it attached
            // earlier, so repeated invalidation does not stack them.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etApprovalDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etApprovalDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBusinessScope, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBusinessScopeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCertificateNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCertificateNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCompositionForm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCompositionFormandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCreditCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCreditCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEstablishmentDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEstablishmentDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIssuingUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIssuingUnitandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOperatingTerm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOperatingTermandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisteredCapital, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegisteredCapitalandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRepresentative, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRepresentativeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etType, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTypeandroidTextAttrChanged);
        }
    }
    /**
     * Writes the current text of etAddress into address of the license held at that moment. Text
     * changes made by executeBindings also pass through here. For example, a null field shown over
     * earlier text empties the view, and the license then receives "" instead of null. Each
     * listener below follows this pattern for its own view.
     */
    private InverseBindingListener etAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.address
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddress);
            // Read at call time, so after setBusinessLicense swaps objects, later edits reach only
            // the new license.
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            // With no license set, the change stays in the view only and nothing is written.
            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {


                businessLicense.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * etApprovalDate is a plain TextView, so this listener fires when code sets its text rather
     * than on typing. That text is stored in certificateTime.
     */
    private InverseBindingListener etApprovalDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.certificateTime
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etApprovalDate);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setCertificateTime(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes etBusinessScope text into scope, skipping the write when no license is set.
     */
    private InverseBindingListener etBusinessScopeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.scope
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBusinessScope);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setScope(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * etCertificateNumber maps to the license's no field, not a field named for certificates.
     */
    private InverseBindingListener etCertificateNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.no
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCertificateNumber);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setNo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes etCompositionForm text into composition.
     */
    private InverseBindingListener etCompositionFormandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.composition
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCompositionForm);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setComposition(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes etCreditCode text into creditCode.
     */
    private InverseBindingListener etCreditCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.creditCode
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCreditCode);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setCreditCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Like etApprovalDate, etEstablishmentDate is a plain TextView. Text set on it from code is
     * stored in createTime.
     */
    private InverseBindingListener etEstablishmentDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.createTime
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEstablishmentDate);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setCreateTime(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * etIssuingUnit maps to certificateCompany.
     */
    private InverseBindingListener etIssuingUnitandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.certificateCompany
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIssuingUnit);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setCertificateCompany(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * etOperatingTerm maps to businessTerm.
     */
    private InverseBindingListener etOperatingTermandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.businessTerm
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOperatingTerm);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setBusinessTerm(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes etRegisteredCapital text, as a String, into registeredCapital.
     */
    private InverseBindingListener etRegisteredCapitalandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.registeredCapital
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRegisteredCapital);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setRegisteredCapital(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * etRepresentative maps to legaPerson, the name the license's getter and setter use.
     */
    private InverseBindingListener etRepresentativeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.legaPerson
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRepresentative);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {




                businessLicense.setLegaPerson(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes etType text into type. This is the last of the twelve listeners, one for each view
     * that executeBindings fills.
     */
    private InverseBindingListener etTypeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of businessLicense.type
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etType);
            com.alrivel.cyrotia.entity.newbean.BusinessLicense businessLicense = mBusinessLicense;
            // businessLicense != null
            boolean businessLicenseJavaLangObjectNull = false;



            businessLicenseJavaLangObjectNull = (businessLicense) != (null);
            if (businessLicenseJavaLangObjectNull) {


                businessLicense.setType(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): businessLicense
        flag 1 (0x2L): null
    flag mapping end*/
}
