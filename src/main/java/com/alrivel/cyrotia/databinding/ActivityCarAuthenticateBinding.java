/*
 * Declares the typed view holder for the activity_car_authenticate layout. It has public final
 * references to the layout's buttons, ClearEditText inputs, image views, table rows, status
 * layout, scroll view, toolbar and text views, plus one bindable License variable. A concrete
 * subclass supplies setLicense and passes the views into the protected constructor. The static
 * inflate and bind overloads all go through ViewDataBinding with
 * R.layout.activity_car_authenticate. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.License;
import com.alrivel.cyrotia.view.ClearEditText;

/**
 * Subclasses must implement setLicense. Code that uses the binding gets one through inflate or
 * bind, not by constructing it.
 */
public abstract class ActivityCarAuthenticateBinding extends ViewDataBinding {
  /**
   * The view fields are final and set only once, in the constructor, so they cannot change for the
   * life of the binding.
   */
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final Button btnRestart;

  /**
   * The ClearEditText fields from etAddress to etTractionMass are the editable inputs of the form.
   * The names are used as they stand.
   */
  @NonNull
  public final ClearEditText etAddress;

  @NonNull
  public final ClearEditText etAllMass;

  @NonNull
  public final ClearEditText etBrandModel;

  @NonNull
  public final ClearEditText etContactName;

  @NonNull
  public final ClearEditText etContactTelephone;

  @NonNull
  public final ClearEditText etCoreNumber;

  @NonNull
  public final ClearEditText etEngineNumber;

  @NonNull
  public final ClearEditText etFileNumber;

  @NonNull
  public final ClearEditText etFrameNumber;

  @NonNull
  public final ClearEditText etInspectioRecord;

  @NonNull
  public final ClearEditText etIssuingUnit;

  @NonNull
  public final ClearEditText etLoadPerson;

  @NonNull
  public final ClearEditText etLoadWeight;

  @NonNull
  public final ClearEditText etOutSizet;

  @NonNull
  public final ClearEditText etOwnerName;

  @NonNull
  public final ClearEditText etRemark;

  @NonNull
  public final ClearEditText etTotalQuality;

  @NonNull
  public final ClearEditText etTractionMass;

  /**
   * These image views hold the vehicle and document photos; the text views that follow carry the
   * matching labels or values.
   */
  @NonNull
  public final ImageView ivCarPhoto;

  @NonNull
  public final ImageView ivDrivingLicense;

  @NonNull
  public final ImageView ivDrivingLicense2;

  @NonNull
  public final ImageView ivRegistrationCertificate1;

  @NonNull
  public final ImageView ivRegistrationCertificate2;

  @NonNull
  public final LinearLayout lltStatus;

  @NonNull
  public final ScrollView scrollViewEditor;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TableRow trIssuingDate;

  @NonNull
  public final TableRow trRegisterDate;

  @NonNull
  public final TextView tvAdministrativeRegion;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvCarNumberByStatus;

  @NonNull
  public final TextView tvCarNumberColor;

  @NonNull
  public final TextView tvCarPhoto;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDriverLicenseType;

  @NonNull
  public final TextView tvDrivingLicense;

  @NonNull
  public final TextView tvDrivingLicense2;

  @NonNull
  public final TextView tvIssuingDate;

  @NonNull
  public final TextView tvRegisterDate;

  @NonNull
  public final TextView tvRegistrationCertificate1;

  @NonNull
  public final TextView tvRegistrationCertificate2;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUseType;

  /**
   * Holds the License that setLicense assigns. It stays null until a License is set, so getLicense
   * can return null.
   */
  @Bindable
  protected License mLicense;

  /**
   * The parameter order is fixed, and the subclass's call must pass the views in exactly this
   * order. Two adjacent parameters of the same type, such as tvDrivingLicense and
   * tvDrivingLicense2, would compile if swapped but would put the wrong view in each field.
   */
  protected ActivityCarAuthenticateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCommit, Button btnRestart, ClearEditText etAddress, ClearEditText etAllMass,
      ClearEditText etBrandModel, ClearEditText etContactName, ClearEditText etContactTelephone,
      ClearEditText etCoreNumber, ClearEditText etEngineNumber, ClearEditText etFileNumber,
      ClearEditText etFrameNumber, ClearEditText etInspectioRecord, ClearEditText etIssuingUnit,
      ClearEditText etLoadPerson, ClearEditText etLoadWeight, ClearEditText etOutSizet,
      ClearEditText etOwnerName, ClearEditText etRemark, ClearEditText etTotalQuality,
      ClearEditText etTractionMass, ImageView ivCarPhoto, ImageView ivDrivingLicense,
      ImageView ivDrivingLicense2, ImageView ivRegistrationCertificate1,
      ImageView ivRegistrationCertificate2, LinearLayout lltStatus, ScrollView scrollViewEditor,
      Toolbar toolbar, TableRow trIssuingDate, TableRow trRegisterDate,
      TextView tvAdministrativeRegion, TextView tvCarNumber, TextView tvCarNumberByStatus,
      TextView tvCarNumberColor, TextView tvCarPhoto, TextView tvCompanyName,
      TextView tvDriverLicenseType, TextView tvDrivingLicense, TextView tvDrivingLicense2,
      TextView tvIssuingDate, TextView tvRegisterDate, TextView tvRegistrationCertificate1,
      TextView tvRegistrationCertificate2, TextView tvStatus, TextView tvUseType) {
    // The superclass receives the component, the root view and the count of observable local
    // fields before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.btnRestart = btnRestart;
    this.etAddress = etAddress;
    this.etAllMass = etAllMass;
    this.etBrandModel = etBrandModel;
    this.etContactName = etContactName;
    this.etContactTelephone = etContactTelephone;
    this.etCoreNumber = etCoreNumber;
    this.etEngineNumber = etEngineNumber;
    this.etFileNumber = etFileNumber;
    this.etFrameNumber = etFrameNumber;
    this.etInspectioRecord = etInspectioRecord;
    this.etIssuingUnit = etIssuingUnit;
    this.etLoadPerson = etLoadPerson;
    this.etLoadWeight = etLoadWeight;
    this.etOutSizet = etOutSizet;
    this.etOwnerName = etOwnerName;
    this.etRemark = etRemark;
    this.etTotalQuality = etTotalQuality;
    this.etTractionMass = etTractionMass;
    this.ivCarPhoto = ivCarPhoto;
    this.ivDrivingLicense = ivDrivingLicense;
    this.ivDrivingLicense2 = ivDrivingLicense2;
    this.ivRegistrationCertificate1 = ivRegistrationCertificate1;
    this.ivRegistrationCertificate2 = ivRegistrationCertificate2;
    this.lltStatus = lltStatus;
    this.scrollViewEditor = scrollViewEditor;
    this.toolbar = toolbar;
    this.trIssuingDate = trIssuingDate;
    this.trRegisterDate = trRegisterDate;
    this.tvAdministrativeRegion = tvAdministrativeRegion;
    this.tvCarNumber = tvCarNumber;
    this.tvCarNumberByStatus = tvCarNumberByStatus;
    this.tvCarNumberColor = tvCarNumberColor;
    this.tvCarPhoto = tvCarPhoto;
    this.tvCompanyName = tvCompanyName;
    this.tvDriverLicenseType = tvDriverLicenseType;
    this.tvDrivingLicense = tvDrivingLicense;
    this.tvDrivingLicense2 = tvDrivingLicense2;
    this.tvIssuingDate = tvIssuingDate;
    this.tvRegisterDate = tvRegisterDate;
    this.tvRegistrationCertificate1 = tvRegistrationCertificate1;
    this.tvRegistrationCertificate2 = tvRegistrationCertificate2;
    this.tvStatus = tvStatus;
    this.tvUseType = tvUseType;
  }

  /**
   * Implementations are expected to store the value in mLicense so that getLicense returns it.
   */
  public abstract void setLicense(@Nullable License license);

  @Nullable
  public License getLicense() {
    return mLicense;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityCarAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed as an Object; the overloads without a component pass the default
    // one.
    return ViewDataBinding.<ActivityCarAuthenticateBinding>inflateInternal(inflater, R.layout.activity_car_authenticate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so it follows the null-parent path in the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is inflated on its own and not added
    // to any view group.
    return ViewDataBinding.<ActivityCarAuthenticateBinding>inflateInternal(inflater, R.layout.activity_car_authenticate, null, false, component);
  }

  /**
   * Use this for a view that was already inflated from activity_car_authenticate rather than
   * inflating a new one.
   */
  public static ActivityCarAuthenticateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarAuthenticateBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the view using this layout ID, and the result
    // is cast to this abstract type.
    return (ActivityCarAuthenticateBinding)bind(component, view, R.layout.activity_car_authenticate);
  }
}
