/*
 * Gives typed, final references to the views of the activity_add_driver layout, so callers reach
 * each widget without findViewById. The static inflate overloads build the view tree through
 * ViewDataBinding.inflateInternal and return its binding, while bind wraps a tree that already
 * exists. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() on
 * to the ones that take it. The protected constructor fills every view field once, after a
 * concrete subclass has located each view, so the references stay fixed for the life of the
 * binding.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.view.ClearEditText;

public abstract class ActivityAddDriverBinding extends ViewDataBinding {
  @NonNull
  public final Button btCommit;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final CheckBox cbIsAuth;

  @NonNull
  public final ClearEditText etAgency;

  @NonNull
  public final ClearEditText etDriverNumber;

  @NonNull
  public final ClearEditText etEmployedNumber;

  @NonNull
  public final ClearEditText etFamilyAddress;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final ClearEditText etNationality;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ClearEditText etViceNumber;

  @NonNull
  public final ImageView ivPositiveLicense1;

  @NonNull
  public final ImageView ivPositiveLicense2;

  @NonNull
  public final ImageView ivPositiveQualifications;

  /**
   * This field and the next two are typed ImageView, while llInfo and lltStatus are LinearLayout,
   * so only ImageView methods are available on these three without a cast.
   */
  @NonNull
  public final ImageView llDelLicense1;

  @NonNull
  public final ImageView llDelLicense2;

  @NonNull
  public final ImageView llDelQualifications;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout lltStatus;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TableRow trBeginDate;

  @NonNull
  public final TableRow trBirthday;

  @NonNull
  public final TableRow trEffectiveDate;

  @NonNull
  public final TableRow trIssueDate;

  @NonNull
  public final TableRow trModels;

  @NonNull
  public final TableRow trSex;

  @NonNull
  public final TableRow trStatus;

  @NonNull
  public final TextView tvBeginDate;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvDriving;

  @NonNull
  public final TextView tvEffectiveDate;

  @NonNull
  public final TextView tvIssueDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvModels;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusList;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View viewAddPhone;

  /**
   * Parameters are sorted by field name, not by position in the layout. There are 8 ClearEditText,
   * 7 TableRow and 10 TextView parameters, so swapping two of the same type still compiles but
   * points both fields at the wrong widgets.
   */
  protected ActivityAddDriverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btCommit, Button btnRestart, CheckBox cbIsAuth, ClearEditText etAgency,
      ClearEditText etDriverNumber, ClearEditText etEmployedNumber,
      ClearEditText etFamilyAddress, ClearEditText etName, ClearEditText etNationality,
      ClearEditText etPhone, ClearEditText etViceNumber, ImageView ivPositiveLicense1,
      ImageView ivPositiveLicense2, ImageView ivPositiveQualifications, ImageView llDelLicense1,
      ImageView llDelLicense2, ImageView llDelQualifications, LinearLayout llInfo,
      LinearLayout lltStatus, RecyclerView rcv, Toolbar toolbar, TableRow trBeginDate,
      TableRow trBirthday, TableRow trEffectiveDate, TableRow trIssueDate, TableRow trModels,
      TableRow trSex, TableRow trStatus, TextView tvBeginDate, TextView tvBirthday,
      TextView tvDriving, TextView tvEffectiveDate, TextView tvIssueDate, TextView tvMessage,
      TextView tvModels, TextView tvSex, TextView tvStatus, TextView tvStatusList, View viewAddPhone) {
    // Java requires this call before any field is assigned. _localFieldCount sizes the base
    // class's table of observed fields, and the subclass chooses its value.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCommit = btCommit;
    this.btnRestart = btnRestart;
    this.cbIsAuth = cbIsAuth;
    this.etAgency = etAgency;
    this.etDriverNumber = etDriverNumber;
    this.etEmployedNumber = etEmployedNumber;
    this.etFamilyAddress = etFamilyAddress;
    this.etName = etName;
    this.etNationality = etNationality;
    this.etPhone = etPhone;
    this.etViceNumber = etViceNumber;
    this.ivPositiveLicense1 = ivPositiveLicense1;
    this.ivPositiveLicense2 = ivPositiveLicense2;
    this.ivPositiveQualifications = ivPositiveQualifications;
    this.llDelLicense1 = llDelLicense1;
    this.llDelLicense2 = llDelLicense2;
    this.llDelQualifications = llDelQualifications;
    this.llInfo = llInfo;
    this.lltStatus = lltStatus;
    this.rcv = rcv;
    this.toolbar = toolbar;
    this.trBeginDate = trBeginDate;
    this.trBirthday = trBirthday;
    this.trEffectiveDate = trEffectiveDate;
    this.trIssueDate = trIssueDate;
    this.trModels = trModels;
    this.trSex = trSex;
    this.trStatus = trStatus;
    this.tvBeginDate = tvBeginDate;
    this.tvBirthday = tvBirthday;
    this.tvDriving = tvDriving;
    this.tvEffectiveDate = tvEffectiveDate;
    this.tvIssueDate = tvIssueDate;
    this.tvMessage = tvMessage;
    this.tvModels = tvModels;
    this.tvSex = tvSex;
    this.tvStatus = tvStatus;
    this.tvStatusList = tvStatusList;
    this.viewAddPhone = viewAddPhone;
  }

  @NonNull
  public static ActivityAddDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil.setDefaultComponent, which is null if
    // none was set, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityAddDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, and the returned binding still
    // refers to this layout's own root. With root null, the layout parameters of the root element
    // are not applied.
    return ViewDataBinding.<ActivityAddDriverBinding>inflateInternal(inflater, R.layout.activity_add_driver, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityAddDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is detached until the caller
    // adds it; for an activity this is usually done through setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityAddDriverBinding>inflateInternal(inflater, R.layout.activity_add_driver, null, false, component);
  }

  public static ActivityAddDriverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityAddDriverBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup goes by this layout's id, so the cast holds only when the view is the root of an
    // inflated activity_add_driver tree.
    return (ActivityAddDriverBinding)bind(component, view, R.layout.activity_add_driver);
  }
}
