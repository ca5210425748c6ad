/*
 * Fills the driver authentication form from a DriverInfo and copies edits back into it, so six
 * ClearEditText fields and three date text views mirror nine string properties both ways. The
 * constructor maps the inflated tree into 25 slots, then calls invalidateAll. setDriver and
 * invalidateAll raise bits in mDirtyFlags under synchronized(this) and ask for a rebind.
 * executeBindings later takes and clears those bits, sets the texts and, on a full invalidation,
 * attaches text watchers. Each InverseBindingListener copies its view's changed text into the
 * matching setter of the current driver. Bit 0x1 marks a driver change and 0x2 a full rebind.
 */
package com.alrivel.cyrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.AuthData;

public class ActivityDriverAuthenticateBindingImpl extends ActivityDriverAuthenticateBinding  {

    /**
     * This layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots 10 to 24, for views that carry IDs but no expressions. Slots 0 to
        // 9 are not listed here: they hold the root and the nine text views that take driver
        // values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.iv_driver_photo, 11);
        sViewsWithIds.put(R.id.iv_driver_photo2, 12);
        sViewsWithIds.put(R.id.iv_user_photo, 13);
        sViewsWithIds.put(R.id.iv_qualification_photo, 14);
        sViewsWithIds.put(R.id.tr_sex, 15);
        sViewsWithIds.put(R.id.tv_sex, 16);
        sViewsWithIds.put(R.id.tr_region, 17);
        sViewsWithIds.put(R.id.tv_administrative_region, 18);
        sViewsWithIds.put(R.id.tr_birth_date, 19);
        sViewsWithIds.put(R.id.tr_start_date, 20);
        sViewsWithIds.put(R.id.tr_driving_type, 21);
        sViewsWithIds.put(R.id.tv_driving_type, 22);
        sViewsWithIds.put(R.id.tr_end_date, 23);
        sViewsWithIds.put(R.id.bt_commit, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDriverAuthenticateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 25 is the slot count, one past the highest index 24. The filled array goes to the
        // private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityDriverAuthenticateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which matches onFieldChange always returning false. Each cast
        // picks a slot, so bindings[4] becomes etAddress, bindings[1] etName and bindings[24]
        // btCommit.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[24]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[4]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[2]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[8]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[1]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[3]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TableRow) bindings[19]
            , (android.widget.TableRow) bindings[21]
            , (android.widget.TableRow) bindings[23]
            , (android.widget.TableRow) bindings[17]
            , (android.widget.TableRow) bindings[15]
            , (android.widget.TableRow) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            );
        // Resets the tags of the nine bound views, and below of the root, to null once they sit in
        // their slots.
        this.etAddress.setTag(null);
        this.etDriverNumber.setTag(null);
        this.etIssuingUnit.setTag(null);
        this.etName.setTag(null);
        this.etNationality.setTag(null);
        this.etViceNumber.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBirthDate.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvStartDate.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Runs last, once every view field is set. It makes flag 0x2 pending, so the first
        // executeBindings sets the texts and attaches the watchers even if setDriver is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. A pending 0x1 is dropped without loss, because 0x2 &
                // 0x3 is 0x2, which is nonzero, so the text block still runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. For example, the constructor's 0x2 stays set until
            // the first executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id setDriver passes to notifyPropertyChanged. Any other id returns false.
        // A value that is not a DriverInfo fails the cast with ClassCastException.
        if (3 == variableId) {
            setDriver((AuthData.AuthInfo.DriverInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDriver(@Nullable AuthData.AuthInfo.DriverInfo Driver) {
        // The field is written before the flag, so the rebind that follows reads the new driver. A
        // null driver makes executeBindings pass null for all nine texts.
        this.mDriver = Driver;
        synchronized(this) {
            // OR keeps a pending 0x2, so a full rebind requested earlier still attaches the
            // watchers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // Schedules executeBindings instead of running it here. The pass reads mDriver when it
        // runs, so it uses the latest value.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered, so changes made inside a DriverInfo reach the
        // views only after setDriver or invalidateAll requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setDriver arriving during this pass
        // raises its bit again and leads to another rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nationalityDriver = null;
        java.lang.String endDateQualificationEnd = null;
        java.lang.String birthDayBirthDate = null;
        java.lang.String nameDriver = null;
        java.lang.String addressDriver = null;
        java.lang.String startDateQualificationStart = null;
        // Reads mDriver once, so every text in this pass comes from the same object.
        com.alrivel.cyrotia.entity.newbean.AuthData.AuthInfo.DriverInfo driver = mDriver;
        java.lang.String dNoDriverNumber = null;
        java.lang.String d1NoViceNumber = null;
        java.lang.String dCertificateCompanyIssuingUnit = null;

        // 0x3 covers both a driver change (0x1) and a full rebind (0x2). When driver is null, all
        // nine strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (driver != null) {
                    // read driver.nationality
                    nationalityDriver = driver.getNationality();
                    // read driver.validTerm
                    endDateQualificationEnd = driver.getValidTerm();
                    // read driver.birthday
                    birthDayBirthDate = driver.getBirthday();
                    // read driver.name
                    nameDriver = driver.getName();
                    // read driver.address
                    addressDriver = driver.getAddress();
                    // read driver.firstTime
                    startDateQualificationStart = driver.getFirstTime();
                    // read driver.no
                    dNoDriverNumber = driver.getNo();
                    // read driver.no1
                    d1NoViceNumber = driver.getNo1();
                    // read driver.certificateCompany
                    dCertificateCompanyIssuingUnit = driver.getCertificateCompany();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Texts are set before the watcher block below, so on the first pass these calls do
            // not yet reach the inverse listeners. On later 0x1 passes, the attached watchers copy
            // each newly set text straight back into the same driver.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, addressDriver);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDriverNumber, dNoDriverNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIssuingUnit, dCertificateCompanyIssuingUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, nameDriver);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNationality, nationalityDriver);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etViceNumber, d1NoViceNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirthDate, birthDayBirthDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndDate, endDateQualificationEnd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDate, startDateQualificationStart);
        }
        // Only a full invalidation attaches watchers. Null is passed for the before, on and after
        // callbacks, so each view's inverse listener is the only reaction to a text change.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDriverNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDriverNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIssuingUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIssuingUnitandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNationality, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNationalityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etViceNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etViceNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvBirthDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvBirthDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEndDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvEndDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvStartDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvStartDateandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
	private InverseBindingListener etAddressandroidTextAttrChanged = new InverseBindingListener() {
		// Fires on each change to etAddress's text once its watcher is attached. It reads the
		// current mDriver at that moment rather than the one from the last rebind.
		@Override
		public void onChange() {
			// Inverse of mDriver.address
			//         is mDriver.setAddress((java.lang.String) callbackArg_0)
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddress);
			// localize variables for thread safety
			// driver
			AuthData.AuthInfo.DriverInfo driver = mDriver;
			// driver != null
			boolean driverJavaLangObjectNull = false;



			driverJavaLangObjectNull = (driver) != (null);
			// With no driver bound, the typed text stays only in the view and is not stored
			// anywhere.
			if (driverJavaLangObjectNull) {




				// Updates the DriverInfo in place and requests no rebind, so other views showing
				// the same data do not refresh from this.
				driver.setAddress(((java.lang.String) callbackArg_0));
			}
		}
	};
	/**
	 * Same pattern for etDriverNumber, whose text goes into DriverInfo.setNo when a driver is
	 * bound.
	 */
	private InverseBindingListener etDriverNumberandroidTextAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of mDriver.no
			//         is mDriver.setNo((java.lang.String) callbackArg_0)
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDriverNumber);
			// localize variables for thread safety
			// driver
			AuthData.AuthInfo.DriverInfo driver = mDriver;
			// driver != null
			boolean driverJavaLangObjectNull = false;



			driverJavaLangObjectNull = (driver) != (null);
			if (driverJavaLangObjectNull) {




				driver.setNo(((java.lang.String) callbackArg_0));
			}
		}
	};
	/**
	 * Same pattern for etIssuingUnit, copied into setCertificateCompany.
	 */
	private InverseBindingListener etIssuingUnitandroidTextAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of mDriver.certificateCompany
			//         is mDriver.setCertificateCompany((java.lang.String) callbackArg_0)
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIssuingUnit);
			// localize variables for thread safety
			// driver
			AuthData.AuthInfo.DriverInfo driver = mDriver;
			// driver != null
			boolean driverJavaLangObjectNull = false;



			driverJavaLangObjectNull = (driver) != (null);
			if (driverJavaLangObjectNull) {




				driver.setCertificateCompany(((java.lang.String) callbackArg_0));
			}
		}
	};
	/**
	 * Same pattern for etName, copied into setName.
	 */
	private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of mDriver.name
			//         is mDriver.setName((java.lang.String) callbackArg_0)
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
			// localize variables for thread safety
			// driver
			AuthData.AuthInfo.DriverInfo driver = mDriver;
			// driver != null
			boolean driverJavaLangObjectNull = false;



			driverJavaLangObjectNull = (driver) != (null);
			if (driverJavaLangObjectNull) {




				driver.setName(((java.lang.String) callbackArg_0));
			}
		}
	};
	/**
	 * Same pattern for etNationality, copied into setNationality.
	 */
	private InverseBindingListener etNationalityandroidTextAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of mDriver.nationality
			//         is mDriver.setNationality((java.lang.String) callbackArg_0)
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNationality);
			// localize variables for thread safety
			// driver
			AuthData.AuthInfo.DriverInfo driver = mDriver;
			// driver != null
			boolean driverJavaLangObjectNull = false;



			driverJavaLangObjectNull = (driver) != (null);
			if (driverJavaLangObjectNull) {




				driver.setNationality(((java.lang.String) callbackArg_0));
			}
		}
	};
	/**
	 * Same pattern for etViceNumber, copied into setNo1.
	 */
	private InverseBindingListener etViceNumberandroidTextAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of mDriver.no1
			//         is mDriver.setNo1((java.lang.String) callbackArg_0)
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etViceNumber);
			// localize variables for thread safety
			// driver
			AuthData.AuthInfo.DriverInfo driver = mDriver;
			// driver != null
			boolean driverJavaLangObjectNull = false;



			driverJavaLangObjectNull = (driver) != (null);
			if (driverJavaLangObjectNull) {




				driver.setNo1(((java.lang.String) callbackArg_0));
			}
		}
	};
	/**
	 * Same pattern for the tvBirthDate text view. Any change to its text, from any source, is
	 * copied into setBirthday.
	 */
	private InverseBindingListener tvBirthDateandroidTextAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of mDriver.birthday
			//         is mDriver.setBirthday((java.lang.String) callbackArg_0)
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvBirthDate);
			// localize variables for thread safety
			// driver
			AuthData.AuthInfo.DriverInfo driver = mDriver;
			// driver != null
			boolean driverJavaLangObjectNull = false;



			driverJavaLangObjectNull = (driver) != (null);
			if (driverJavaLangObjectNull) {




				driver.setBirthday(((java.lang.String) callbackArg_0));
			}
		}
	};
	/**
	 * Same pattern for tvEndDate, whose text goes into setValidTerm.
	 */
	private InverseBindingListener tvEndDateandroidTextAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of mDriver.validTerm
			//         is mDriver.setValidTerm((java.lang.String) callbackArg_0)
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvEndDate);
			// localize variables for thread safety
			// driver != null
			boolean driverJavaLangObjectNull = false;
			// driver
			AuthData.AuthInfo.DriverInfo driver = mDriver;



			driverJavaLangObjectNull = (driver) != (null);
			if (driverJavaLangObjectNull) {




				driver.setValidTerm(((java.lang.String) callbackArg_0));
			}
		}
	};
	/**
	 * Same pattern for tvStartDate, whose text goes into setFirstTime.
	 */
	private InverseBindingListener tvStartDateandroidTextAttrChanged = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of mDriver.firstTime
			//         is mDriver.setFirstTime((java.lang.String) callbackArg_0)
			String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvStartDate);
			// localize variables for thread safety
			// driver != null
			boolean driverJavaLangObjectNull = false;
			// driver
			AuthData.AuthInfo.DriverInfo driver = mDriver;



			driverJavaLangObjectNull = (driver) != (null);
			if (driverJavaLangObjectNull) {




				driver.setFirstTime(((java.lang.String) callbackArg_0));
			}
		}
	};
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): driver
        flag 1 (0x2L): null
    flag mapping end*/
}
