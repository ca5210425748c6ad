/*
 * Binds the views of the user authentication layout to typed fields and carries one
 * BusinessLicense variable for it. The static inflate methods build the view tree from
 * R.layout.activity_user_authenticate, and the bind methods attach to a tree that already exists.
 * Both return a subclass that fills the fields through the constructor and implements
 * setBusinessLicense. The one- and three-argument overloads pass DataBindingUtil's default
 * component on to the deprecated overloads that take an explicit component.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public abstract class ActivityUserAuthenticateBinding extends ViewDataBinding {
  @NonNull
  public final Button btCommit;

  @NonNull
  public final ClearEditText etAddress;

  @NonNull
  public final ClearEditText etContact;

  @NonNull
  public final ClearEditText etIdNumber;

  @NonNull
  public final ClearEditText etIssuingUnit;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ClearEditText etRemark;

  @NonNull
  public final ImageView ivPositiveId1;

  @NonNull
  public final ImageView ivPositiveId2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TableRow trRegion;

  @NonNull
  public final TableRow trSelectDate;

  @NonNull
  public final TextView tvAdministrativeRegion;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvEndDate;

  /**
   * Holds the license last passed to setBusinessLicense, and getBusinessLicense returns it as is.
   * It is null until a license is set, and the subclass reads it during each binding pass.
   */
  @Bindable
  protected BusinessLicense mBusinessLicense;

  /**
   * Stores each view found by the subclass in a final field. _localFieldCount tells the base class
   * how many observable fields to track, and the subclass in this document passes 0.
   */
  protected ActivityUserAuthenticateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCommit, ClearEditText etAddress, ClearEditText etContact, ClearEditText etIdNumber,
      ClearEditText etIssuingUnit, ClearEditText etName, ClearEditText etPhone,
      ClearEditText etRemark, ImageView ivPositiveId1, ImageView ivPositiveId2, Toolbar toolbar,
      TableRow trRegion, TableRow trSelectDate, TextView tvAdministrativeRegion, TextView tvCompany,
      TextView tvEndDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCommit = btCommit;
    this.etAddress = etAddress;
    this.etContact = etContact;
    this.etIdNumber = etIdNumber;
    this.etIssuingUnit = etIssuingUnit;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etRemark = etRemark;
    this.ivPositiveId1 = ivPositiveId1;
    this.ivPositiveId2 = ivPositiveId2;
    this.toolbar = toolbar;
    this.trRegion = trRegion;
    this.trSelectDate = trSelectDate;
    this.tvAdministrativeRegion = tvAdministrativeRegion;
    this.tvCompany = tvCompany;
    this.tvEndDate = tvEndDate;
  }

  /**
   * The implementation stores the license, marks it changed and requests a rebind, so the form's
   * text fields change on the next binding pass rather than inside this call.
   */
  public abstract void setBusinessLicense(@Nullable BusinessLicense businessLicense);

  @Nullable
  public BusinessLicense getBusinessLicense() {
    return mBusinessLicense;
  }

  @NonNull
  public static ActivityUserAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true; otherwise root, if
    // given, only supplies layout parameters.
    return ViewDataBinding.<ActivityUserAuthenticateBinding>inflateInternal(inflater, R.layout.activity_user_authenticate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned tree is not attached to any
    // container.
    return ViewDataBinding.<ActivityUserAuthenticateBinding>inflateInternal(inflater, R.layout.activity_user_authenticate, null, false, component);
  }

  public static ActivityUserAuthenticateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserAuthenticateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_user_authenticate.
    return (ActivityUserAuthenticateBinding)bind(component, view, R.layout.activity_user_authenticate);
  }
}
