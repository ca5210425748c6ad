/*
 * Binds a License object to the car-authentication screen in both directions: seventeen text views
 * show License fields, and text typed into them is written back to that License. The constructor
 * maps the inflated view tree into a 46-slot array, keeps the views and calls invalidateAll, which
 * sets the full-rebind flag 0x2. setLicense stores the object and raises flag 0x1. The data
 * binding framework then runs executeBindings, which snapshots and clears the flags, copies
 * License getters into the views and, on a full rebind, attaches one InverseBindingListener per
 * view. Each listener reads mLicense at the moment the text changes, so a License set later
 * receives edits without attaching the watchers again.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.alrivel.cyrotia.R;

/**
 * Concrete binding for the car-authentication layout. The view fields it uses are held by the
 * superclass. This class adds the License wiring, the dirty flags and one inverse listener for
 * each editable view.
 */
public class ActivityCarAuthenticateBindingImpl extends ActivityCarAuthenticateBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array.
     * Slots 0 to 17 belong to the root and to the views mapBindings finds by tag, so these entries
     * start at 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, toolbar goes to slot 18, and the private constructor later casts
        // bindings[18] to Toolbar.
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.llt_status, 19);
        sViewsWithIds.put(R.id.tv_car_number_by_status, 20);
        sViewsWithIds.put(R.id.tv_status, 21);
        sViewsWithIds.put(R.id.btn_restart, 22);
        sViewsWithIds.put(R.id.scrollView_editor, 23);
        sViewsWithIds.put(R.id.tv_car_number, 24);
        sViewsWithIds.put(R.id.tv_company_name, 25);
        sViewsWithIds.put(R.id.iv_driving_license, 26);
        sViewsWithIds.put(R.id.tv_driving_license, 27);
        sViewsWithIds.put(R.id.iv_driving_license2, 28);
        sViewsWithIds.put(R.id.tv_driving_license2, 29);
        sViewsWithIds.put(R.id.iv_car_photo, 30);
        sViewsWithIds.put(R.id.tv_car_photo, 31);
        sViewsWithIds.put(R.id.iv_registration_certificate_1, 32);
        sViewsWithIds.put(R.id.tv_registration_certificate_1, 33);
        sViewsWithIds.put(R.id.iv_registration_certificate_2, 34);
        sViewsWithIds.put(R.id.tv_registration_certificate_2, 35);
        sViewsWithIds.put(R.id.tv_car_number_color, 36);
        sViewsWithIds.put(R.id.tv_administrative_region, 37);
        sViewsWithIds.put(R.id.tv_driver_license_type, 38);
        sViewsWithIds.put(R.id.tv_use_type, 39);
        sViewsWithIds.put(R.id.et_contact_name, 40);
        sViewsWithIds.put(R.id.et_contact_telephone, 41);
        sViewsWithIds.put(R.id.tr_issuing_date, 42);
        sViewsWithIds.put(R.id.tr_register_date, 43);
        sViewsWithIds.put(R.id.et_remark, 44);
        // btn_commit takes the highest slot, 45, which is why the public constructor asks
        // mapBindings for 46 slots.
        sViewsWithIds.put(R.id.btn_commit, 45);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * Used with a freshly inflated root view. It fills the bindings array and then delegates to
     * the private constructor.
     */
    public ActivityCarAuthenticateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 46 must stay one above the highest slot used anywhere in this class, 45. With a
        // smaller count, the reads of bindings[45] and the other high slots below would run past
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because no observable fields are tracked, which matches
     * onFieldChange always returning false. Each cast must agree with the type of the view at that
     * slot in the layout, or construction throws ClassCastException.
     */
    private ActivityCarAuthenticateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[45]
            , (android.widget.Button) bindings[22]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[1]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[15]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[3]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[40]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[41]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[13]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[5]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[12]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[4]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[11]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[6]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[8]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[9]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[17]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[2]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[44]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[16]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[14]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ScrollView) bindings[23]
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            , (android.widget.TableRow) bindings[42]
            , (android.widget.TableRow) bindings[43]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[39]
            );
        // Clears the tags by which mapBindings located these bound views. These seventeen views
        // plus the root fill slots 0 to 17, which are exactly the slots absent from sViewsWithIds.
        this.etAddress.setTag(null);
        this.etAllMass.setTag(null);
        this.etBrandModel.setTag(null);
        this.etCoreNumber.setTag(null);
        this.etEngineNumber.setTag(null);
        this.etFileNumber.setTag(null);
        this.etFrameNumber.setTag(null);
        this.etInspectioRecord.setTag(null);
        this.etIssuingUnit.setTag(null);
        this.etLoadPerson.setTag(null);
        this.etLoadWeight.setTag(null);
        this.etOutSizet.setTag(null);
        this.etOwnerName.setTag(null);
        this.etTotalQuality.setTag(null);
        this.etTractionMass.setTag(null);
        // Slot 0 is the root CoordinatorLayout. It is kept only here and is not handed to the
        // superclass.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIssuingDate.setTag(null);
        this.tvRegisterDate.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the root
        // view.
        setRootTag(root);
        // Runs last, so every field is ready when the first bind is scheduled, including the
        // inverse listeners, which were initialised before this body ran. It replaces the all-ones
        // initial flag value with 0x2.
        invalidateAll();
    }

    /**
     * Forces a full rebind. Flag 0x2 makes executeBindings both copy the License into the views
     * and attach the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops a pending 0x1. That does no harm, because
                // the 0x3 tests in executeBindings also match 0x2.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of binding right away.
        requestRebind();
    }

    /**
     * Reports pending work whenever any flag bit is set. For example, it returns true with 0x1
     * after setLicense, until the next executeBindings clears the flags.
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
     * Returns true only for id 5, which it routes through setLicense. Any other id returns false
     * and changes nothing. With id 5, a value that is not a License fails at the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the license variable
        if (5 == variableId) {
            setLicense((com.alrivel.cyrotia.entity.newbean.License) variable);
        }
        else {
            // Unknown ids are rejected, and mLicense and the flags stay as they were.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the License, sets flag 0x1, notifies observers of property 5 and schedules a rebind.
     * Null is accepted: executeBindings then passes null text to every view, and the listeners
     * stop writing anything back.
     */
    @Override
    public void setLicense(@Nullable com.alrivel.cyrotia.entity.newbean.License License) {
        // Assigned outside the lock. The listeners and executeBindings read this field directly,
        // so they use whichever object is stored here when they run.
        this.mLicense = License;
        synchronized(this) {
            // OR keeps a pending 0x2, so setting a License before the first bind still attaches
            // the watchers on that bind.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding for property id 5, the same id that
        // setVariable accepts.
        notifyPropertyChanged(5);
        // This only schedules the work; the views change when executeBindings runs.
        super.requestRebind();
    }

    /**
     * No observable fields are registered here, so a field-change callback never triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies pending changes to the views. On the first run the flags are 0x2: 0x2 & 0x3 is
     * non-zero, so the License is copied, and 0x2 & 0x2 is non-zero, so the watchers are attached.
     * A later setLicense leaves 0x1, which passes the 0x3 test but not the 0x2 test, so only the
     * text is refreshed and the watchers attached earlier stay in place.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setLicense that arrives while the views
        // are being updated therefore sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String licenseModel = null;
        java.lang.String licenseLoadQuality = null;
        java.lang.String licenseCarOwner = null;
        java.lang.String licenseQuality = null;
        java.lang.String licenseCertificateTime = null;
        java.lang.String licenseCCoreNo = null;
        java.lang.String licenseAddress = null;
        java.lang.String licenseTonnage = null;
        java.lang.String licenseFileNo = null;
        java.lang.String licenseRegisterTime = null;
        java.lang.String licenseCertificateCompany = null;
        java.lang.String licenseCarVin = null;
        java.lang.String licenseZqyQuality = null;
        java.lang.String licenseCheckRecord = null;
        java.lang.String licenseTotalQuality = null;
        java.lang.String licenseOutSize = null;
        java.lang.String licenseEngineNum = null;
        // Read once into a local so every getter below works on the same object, even if mLicense
        // is replaced meanwhile.
        com.alrivel.cyrotia.entity.newbean.License license = mLicense;

        // Either bit causes the License to be read, because both a new License and a full rebind
        // need the current values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no License every local stays null, and those nulls are what the views
                // receive below.
                if (license != null) {
                    // read license.model
                    licenseModel = license.getModel();
                    // read license.loadQuality
                    licenseLoadQuality = license.getLoadQuality();
                    // read license.carOwner
                    licenseCarOwner = license.getCarOwner();
                    // read license.quality
                    licenseQuality = license.getQuality();
                    // read license.certificateTime
                    licenseCertificateTime = license.getCertificateTime();
                    // read license.CCoreNo
                    licenseCCoreNo = license.getCCoreNo();
                    // read license.address
                    licenseAddress = license.getAddress();
                    // read license.tonnage
                    licenseTonnage = license.getTonnage();
                    // read license.fileNo
                    licenseFileNo = license.getFileNo();
                    // read license.registerTime
                    licenseRegisterTime = license.getRegisterTime();
                    // read license.certificateCompany
                    licenseCertificateCompany = license.getCertificateCompany();
                    // read license.carVin
                    licenseCarVin = license.getCarVin();
                    // read license.zqyQuality
                    licenseZqyQuality = license.getZqyQuality();
                    // read license.checkRecord
                    licenseCheckRecord = license.getCheckRecord();
                    // read license.totalQuality
                    licenseTotalQuality = license.getTotalQuality();
                    // read license.outSize
                    licenseOutSize = license.getOutSize();
                    // read license.engineNum
                    licenseEngineNum = license.getEngineNum();
                }
        }
        // Same 0x3 test as above, so text is set exactly on the passes where the values were read.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, licenseAddress);
            // Field names and view names do not line up one to one: etAllMass shows quality,
            // etLoadPerson shows tonnage, etFrameNumber shows carVin and etTractionMass shows
            // zqyQuality. The listeners below write back to the same pairs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAllMass, licenseQuality);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBrandModel, licenseModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCoreNumber, licenseCCoreNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEngineNumber, licenseEngineNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFileNumber, licenseFileNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFrameNumber, licenseCarVin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInspectioRecord, licenseCheckRecord);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIssuingUnit, licenseCertificateCompany);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoadPerson, licenseTonnage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoadWeight, licenseLoadQuality);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOutSizet, licenseOutSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOwnerName, licenseCarOwner);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTotalQuality, licenseTotalQuality);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTractionMass, licenseZqyQuality);
            // The two date rows are plain TextViews rather than ClearEditTexts, but they are bound
            // in both directions like the others.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIssuingDate, licenseCertificateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegisterDate, licenseRegisterTime);
        }
        // Watchers are attached only on a full rebind. Because each one reads mLicense when the
        // text changes, a later setLicense needs no new watchers.
        if ((dirtyFlags & 0x2L) != 0) {

            // The before, on and after callbacks are null, so only the inverse listener is told of
            // changes. On the first pass the text is set above before any watcher exists. On later
            // passes the watchers are already present, so setting text can call the matching
            // onChange, which writes the view's text back into the License.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAllMass, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAllMassandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBrandModel, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBrandModelandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCoreNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCoreNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEngineNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEngineNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFileNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFileNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFrameNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFrameNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInspectioRecord, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInspectioRecordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIssuingUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIssuingUnitandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoadPerson, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoadPersonandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoadWeight, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoadWeightandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOutSizet, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOutSizetandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOwnerName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOwnerNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTotalQuality, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTotalQualityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTractionMass, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTractionMassandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvIssuingDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvIssuingDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvRegisterDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvRegisterDateandroidTextAttrChanged);
        }
    }
    // Inverse binding listeners
    private InverseBindingListener etAddressandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after the address view's text changes. It reads the text as a String and stores it
        // with setAddress, the reverse of the setText call for etAddress in executeBindings.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddress);
            // localize variables for thread safety
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;
            // license != null
            boolean licenseJavaLangObjectNull = false;



            // If no License is set, typed text is dropped rather than stored anywhere.
            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                // Writes into the same License object that was passed to setLicense, so whoever
                // holds that object sees the edit directly.
                license.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etAllMassandroidTextAttrChanged = new InverseBindingListener() {
        // Writes etAllMass's text to quality, the reverse of the quality-to-etAllMass binding. As
        // in every listener here, nothing is written while mLicense is null.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAllMass);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                // This write changes only the License object; the views are not refreshed, because
                // no flag is set and no rebind is requested.
                license.setQuality(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etBrandModelandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etBrandModel to model, the field that executeBindings reads for this
        // view.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBrandModel);
            // localize variables for thread safety
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;
            // license != null
            boolean licenseJavaLangObjectNull = false;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setModel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etCoreNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etCoreNumber to CCoreNo, the reverse of the getCCoreNo read in
        // executeBindings.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCoreNumber);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setCCoreNo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etEngineNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etEngineNumber to engineNum.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEngineNumber);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setEngineNum(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etFileNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etFileNumber to fileNo.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFileNumber);
            // localize variables for thread safety
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;
            // license != null
            boolean licenseJavaLangObjectNull = false;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setFileNo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etFrameNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etFrameNumber to carVin, matching the carVin-to-etFrameNumber binding
        // rather than any field named after the view.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFrameNumber);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setCarVin(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etInspectioRecordandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etInspectioRecord to checkRecord.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInspectioRecord);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setCheckRecord(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etIssuingUnitandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etIssuingUnit to certificateCompany, the same field shown in that
        // view.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIssuingUnit);
            // localize variables for thread safety
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;
            // license != null
            boolean licenseJavaLangObjectNull = false;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setCertificateCompany(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etLoadPersonandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etLoadPerson to tonnage, the field bound to that view in
        // executeBindings.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoadPerson);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setTonnage(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etLoadWeightandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etLoadWeight to loadQuality.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoadWeight);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setLoadQuality(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etOutSizetandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etOutSizet to outSize.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOutSizet);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setOutSize(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etOwnerNameandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etOwnerName to carOwner.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOwnerName);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setCarOwner(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etTotalQualityandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etTotalQuality to totalQuality.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTotalQuality);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setTotalQuality(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etTractionMassandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of etTractionMass to zqyQuality, the reverse of the
        // zqyQuality-to-etTractionMass binding.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTractionMass);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setZqyQuality(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvIssuingDateandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of the issuing-date row to certificateTime. Any change to that
        // TextView's text reaches this listener, however the text was set.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvIssuingDate);
            // localize variables for thread safety
            // license != null
            boolean licenseJavaLangObjectNull = false;
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setCertificateTime(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvRegisterDateandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the text of the register-date row to registerTime, as with the issuing date
        // above.
        @Override
        public void onChange() {
            //         is converted to string already
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvRegisterDate);
            // localize variables for thread safety
            // license
            com.alrivel.cyrotia.entity.newbean.License license = mLicense;
            // license != null
            boolean licenseJavaLangObjectNull = false;



            licenseJavaLangObjectNull = (license) != (null);
            if (licenseJavaLangObjectNull) {




                license.setRegisterTime(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): license
        flag 1 (0x2L): full rebind, attaches the text watchers
    flag mapping end*/
}
