/*
 * Gives typed access to the activity_driver_authenticate layout: its final fields hold the
 * layout's button, ClearEditText inputs, photos, table rows and text views, plus one bindable
 * DriverInfo variable. Instances come only from the static inflate and bind factories. Those
 * factories pass the layout resource to the ViewDataBinding runtime, which builds the concrete
 * subclass. That subclass fills these fields through the protected constructor and implements
 * setDriver, which pushes the driver's values into the views.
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
import com.alrivel.cyrotia.entity.newbean.AuthData;
import com.alrivel.cyrotia.view.ClearEditText;

public abstract class ActivityDriverAuthenticateBinding extends ViewDataBinding {
  @NonNull
  public final Button btCommit;

  @NonNull
  public final ClearEditText etAddress;

  @NonNull
  public final ClearEditText etDriverNumber;

  @NonNull
  public final ClearEditText etIssuingUnit;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final ClearEditText etNationality;

  @NonNull
  public final ClearEditText etViceNumber;

  @NonNull
  public final ImageView ivDriverPhoto;

  @NonNull
  public final ImageView ivDriverPhoto2;

  @NonNull
  public final ImageView ivQualificationPhoto;

  @NonNull
  public final ImageView ivUserPhoto;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TableRow trBirthDate;

  @NonNull
  public final TableRow trDrivingType;

  @NonNull
  public final TableRow trEndDate;

  @NonNull
  public final TableRow trRegion;

  @NonNull
  public final TableRow trSex;

  @NonNull
  public final TableRow trStartDate;

  @NonNull
  public final TextView tvAdministrativeRegion;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvDrivingType;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvStartDate;

  @Bindable
  protected AuthData.AuthInfo.DriverInfo mDriver;

  protected ActivityDriverAuthenticateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btCommit, ClearEditText etAddress, ClearEditText etDriverNumber,
      ClearEditText etIssuingUnit, ClearEditText etName, ClearEditText etNationality,
      ClearEditText etViceNumber, ImageView ivDriverPhoto, ImageView ivDriverPhoto2,
      ImageView ivQualificationPhoto, ImageView ivUserPhoto, Toolbar toolbar, TableRow trBirthDate,
      TableRow trDrivingType, TableRow trEndDate, TableRow trRegion, TableRow trSex,
      TableRow trStartDate, TextView tvAdministrativeRegion, TextView tvBirthDate,
      TextView tvDrivingType, TextView tvEndDate, TextView tvSex, TextView tvStartDate) {
    // The view arguments arrive already found in the inflated tree by the subclass, so this only
    // stores them. _localFieldCount sizes the base class's tracking of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCommit = btCommit;
    this.etAddress = etAddress;
    this.etDriverNumber = etDriverNumber;
    this.etIssuingUnit = etIssuingUnit;
    this.etName = etName;
    this.etNationality = etNationality;
    this.etViceNumber = etViceNumber;
    this.ivDriverPhoto = ivDriverPhoto;
    this.ivDriverPhoto2 = ivDriverPhoto2;
    this.ivQualificationPhoto = ivQualificationPhoto;
    this.ivUserPhoto = ivUserPhoto;
    this.toolbar = toolbar;
    this.trBirthDate = trBirthDate;
    this.trDrivingType = trDrivingType;
    this.trEndDate = trEndDate;
    this.trRegion = trRegion;
    this.trSex = trSex;
    this.trStartDate = trStartDate;
    this.tvAdministrativeRegion = tvAdministrativeRegion;
    this.tvBirthDate = tvBirthDate;
    this.tvDrivingType = tvDrivingType;
    this.tvEndDate = tvEndDate;
    this.tvSex = tvSex;
    this.tvStartDate = tvStartDate;
  }

  /**
   * The subclass stores the value, raises its dirty bit and requests a rebind. The annotation
   * permits null.
   */
  public abstract void setDriver(@Nullable AuthData.AuthInfo.DriverInfo Driver);

  @Nullable
  public AuthData.AuthInfo.DriverInfo getDriver() {
    return mDriver;
  }

  @NonNull
  public static ActivityDriverAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_driver_authenticate and returns the binding the runtime created
    // for it. root supplies layout params, and it also receives the new view only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityDriverAuthenticateBinding>inflateInternal(inflater, R.layout.activity_driver_authenticate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDriverAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is detached, and the caller
    // must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityDriverAuthenticateBinding>inflateInternal(inflater, R.layout.activity_driver_authenticate, null, false, component);
  }

  public static ActivityDriverAuthenticateBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDriverAuthenticateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view that was inflated from this layout. The cast relies on the runtime returning
    // this binding type for that layout.
    return (ActivityDriverAuthenticateBinding)bind(component, view, R.layout.activity_driver_authenticate);
  }
}
