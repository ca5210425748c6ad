/*
 * Holds typed references to the views of the activity_company_authenticate layout and the
 * BusinessLicense they display, and offers static factories that inflate that layout or bind an
 * already inflated view. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil's default component and passes it to the overload that takes one. That overload
 * ends in ViewDataBinding.inflateInternal or bind with this layout id.
 * ActivityCompanyAuthenticateBindingImpl fills the final view fields through the constructor and
 * implements setBusinessLicense, which pushes the license into the views.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.BusinessLicense;
import com.alrivel.cyrotia.view.ClearEditText;

/**
 * The et prefix does not mean editable: etApprovalDate and etEstablishmentDate are plain
 * TextViews, while the other et fields are ClearEditText. Code that reads or writes them should
 * use the declared type.
 */
public abstract class ActivityCompanyAuthenticateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final ClearEditText etAddress;

  @NonNull
  public final TextView etApprovalDate;

  @NonNull
  public final ClearEditText etBusinessScope;

  @NonNull
  public final ClearEditText etCertificateNumber;

  @NonNull
  public final ClearEditText etCompositionForm;

  @NonNull
  public final ClearEditText etContact;

  @NonNull
  public final ClearEditText etCreditCode;

  @NonNull
  public final TextView etEstablishmentDate;

  @NonNull
  public final ClearEditText etIssuingUnit;

  @NonNull
  public final ClearEditText etOperatingTerm;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ClearEditText etRegisteredCapital;

  @NonNull
  public final ClearEditText etRemark;

  @NonNull
  public final ClearEditText etRepresentative;

  @NonNull
  public final ClearEditText etType;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout lltEditor;

  @NonNull
  public final LinearLayout lltStatus;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TableRow trApprovalDate;

  @NonNull
  public final TableRow trEstablishmentDate;

  @NonNull
  public final TableRow trOperatingTerm;

  @NonNull
  public final TableRow trPhoto;

  @NonNull
  public final TableRow trRegion;

  @NonNull
  public final TextView tvAdministrativeRegion;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCompanyNameStatus;

  @NonNull
  public final TextView tvStatus;

  /**
   * Holds the license last handed to setBusinessLicense, or null before any call. Only the
   * subclass setter assigns it, and the subclass text watchers write user edits into this same
   * object.
   */
  @Bindable
  protected BusinessLicense mBusinessLicense;

  /**
   * Receives every view already located in the inflated hierarchy and stores each one in its final
   * field. The first three arguments pass unchanged to ViewDataBinding; _localFieldCount is how
   * many observable fields the binding tracks.
   */
  protected ActivityCompanyAuthenticateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCommit, Button btnRestart, ClearEditText etAddress,
      TextView etApprovalDate, ClearEditText etBusinessScope, ClearEditText etCertificateNumber,
      ClearEditText etCompositionForm, ClearEditText etContact, ClearEditText etCreditCode,
      TextView etEstablishmentDate, ClearEditText etIssuingUnit, ClearEditText etOperatingTerm,
      ClearEditText etPhone, ClearEditText etRegisteredCapital, ClearEditText etRemark,
      ClearEditText etRepresentative, ClearEditText etType, ImageView ivPhoto,
      LinearLayout lltEditor, LinearLayout lltStatus, Toolbar toolbar, TableRow trApprovalDate,
      TableRow trEstablishmentDate, TableRow trOperatingTerm, TableRow trPhoto, TableRow trRegion,
      TextView tvAdministrativeRegion, TextView tvCompanyName, TextView tvCompanyNameStatus,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.btnRestart = btnRestart;
    this.etAddress = etAddress;
    this.etApprovalDate = etApprovalDate;
    this.etBusinessScope = etBusinessScope;
    this.etCertificateNumber = etCertificateNumber;
    this.etCompositionForm = etCompositionForm;
    this.etContact = etContact;
    this.etCreditCode = etCreditCode;
    this.etEstablishmentDate = etEstablishmentDate;
    this.etIssuingUnit = etIssuingUnit;
    this.etOperatingTerm = etOperatingTerm;
    this.etPhone = etPhone;
    this.etRegisteredCapital = etRegisteredCapital;
    this.etRemark = etRemark;
    this.etRepresentative = etRepresentative;
    this.etType = etType;
    this.ivPhoto = ivPhoto;
    this.lltEditor = lltEditor;
    this.lltStatus = lltStatus;
    this.toolbar = toolbar;
    this.trApprovalDate = trApprovalDate;
    this.trEstablishmentDate = trEstablishmentDate;
    this.trOperatingTerm = trOperatingTerm;
    this.trPhoto = trPhoto;
    this.trRegion = trRegion;
    this.tvAdministrativeRegion = tvAdministrativeRegion;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyNameStatus = tvCompanyNameStatus;
    this.tvStatus = tvStatus;
  }

  /**
   * Implementations store the license, mark the binding dirty and schedule a rebind. The views
   * change when the pending rebind runs, or earlier if executePendingBindings is called.
   */
  public abstract void setBusinessLicense(@Nullable BusinessLicense businessLicense);

  @Nullable
  public BusinessLicense getBusinessLicense() {
    // Returns the same object the watchers write into, so after the user edits the form, the
    // edited values are read from here.
    return mBusinessLicense;
  }

  @NonNull
  public static ActivityCompanyAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's app-wide default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCompanyAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned root view is not
    // added to it.
    return ViewDataBinding.<ActivityCompanyAuthenticateBinding>inflateInternal(inflater, R.layout.activity_company_authenticate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanyAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view has no parent layout params until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCompanyAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachment, giving the parentless inflation described for
    // the one-argument overload.
    return ViewDataBinding.<ActivityCompanyAuthenticateBinding>inflateInternal(inflater, R.layout.activity_company_authenticate, null, false, component);
  }

  public static ActivityCompanyAuthenticateBinding bind(@NonNull View view) {
    // Meant for a view that was already inflated from activity_company_authenticate, for example
    // through setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityCompanyAuthenticateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of this layout; the binding then maps that hierarchy's
    // views into its fields.
    return (ActivityCompanyAuthenticateBinding)bind(component, view, R.layout.activity_company_authenticate);
  }
}
