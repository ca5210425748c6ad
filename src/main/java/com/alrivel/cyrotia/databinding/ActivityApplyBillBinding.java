/*
 * Gives typed, final references to the views of the activity_apply_bill layout, together with two
 * bindable values: a Boolean expand flag and a BillContentInfo. The static inflate overloads build
 * the tree through ViewDataBinding.inflateInternal, and bind wraps a tree that already exists. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the ones
 * that take it. The protected constructor fixes the view fields once, whereas mExpand and mData
 * start null. The public way to change those two values is the abstract setters, so the concrete
 * subclass decides how each new value reaches the views.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.BillContentInfo;

public abstract class ActivityApplyBillBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btCommit;

  @NonNull
  public final Button btnAddInvoice;

  @NonNull
  public final Button btnCompany;

  @NonNull
  public final Button btnDevice;

  @NonNull
  public final Button btnNormalInvoice;

  @NonNull
  public final Button btnPerson;

  @NonNull
  public final Button btnService;

  @NonNull
  public final ConstraintLayout clAddress;

  @NonNull
  public final TextInputEditText etAddress;

  /**
   * Unlike the other et fields, which are TextInputEditText, this one is a plain TextView, so
   * edit-text methods need a cast.
   */
  @NonNull
  public final TextView etAmountOpen;

  @NonNull
  public final TextInputEditText etBank;

  @NonNull
  public final TextInputEditText etBankId;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etInvoiceHead;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etRemark;

  @NonNull
  public final TextInputEditText etTax;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButtonToggleGroup tgInvoiceContent;

  @NonNull
  public final MaterialButtonToggleGroup tgInvoiceHead;

  @NonNull
  public final MaterialButtonToggleGroup tgInvoiceType;

  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilBank;

  @NonNull
  public final TextInputLayout tilBankId;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilHead;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilTax;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvAddressPhone;

  @NonNull
  public final TextView tvSelect;

  /**
   * A boxed Boolean, so it can hold null as well as true or false; it stays null until a value is
   * set.
   */
  @Bindable
  protected Boolean mExpand;

  @Bindable
  protected BillContentInfo mData;

  /**
   * Neither bindable field is set here, so both start null. Parameters are sorted by field name:
   * there are 8 TextInputEditText, 7 TextInputLayout and 6 Button parameters, so a swap between
   * two of the same type compiles but binds the wrong widgets.
   */
  protected ActivityApplyBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btCommit, Button btnAddInvoice, Button btnCompany, Button btnDevice,
      Button btnNormalInvoice, Button btnPerson, Button btnService, ConstraintLayout clAddress,
      TextInputEditText etAddress, TextView etAmountOpen, TextInputEditText etBank,
      TextInputEditText etBankId, TextInputEditText etEmail, TextInputEditText etInvoiceHead,
      TextInputEditText etPhone, TextInputEditText etRemark, TextInputEditText etTax,
      ImageView ivArrow, LinearLayout llExpand, NestedScrollView scrollView,
      MaterialButtonToggleGroup tgInvoiceContent, MaterialButtonToggleGroup tgInvoiceHead,
      MaterialButtonToggleGroup tgInvoiceType, TextInputLayout tilAddress, TextInputLayout tilBank,
      TextInputLayout tilBankId, TextInputLayout tilEmail, TextInputLayout tilHead,
      TextInputLayout tilPhone, TextInputLayout tilTax, Toolbar toolbar, TextView tvAddress,
      TextView tvAddressName, TextView tvAddressPhone, TextView tvSelect) {
    // Must run first. The count sizes the base class's table of observed fields, and the subclass
    // chooses its value.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCommit = btCommit;
    this.btnAddInvoice = btnAddInvoice;
    this.btnCompany = btnCompany;
    this.btnDevice = btnDevice;
    this.btnNormalInvoice = btnNormalInvoice;
    this.btnPerson = btnPerson;
    this.btnService = btnService;
    this.clAddress = clAddress;
    this.etAddress = etAddress;
    this.etAmountOpen = etAmountOpen;
    this.etBank = etBank;
    this.etBankId = etBankId;
    this.etEmail = etEmail;
    this.etInvoiceHead = etInvoiceHead;
    this.etPhone = etPhone;
    this.etRemark = etRemark;
    this.etTax = etTax;
    this.ivArrow = ivArrow;
    this.llExpand = llExpand;
    this.scrollView = scrollView;
    this.tgInvoiceContent = tgInvoiceContent;
    this.tgInvoiceHead = tgInvoiceHead;
    this.tgInvoiceType = tgInvoiceType;
    this.tilAddress = tilAddress;
    this.tilBank = tilBank;
    this.tilBankId = tilBankId;
    this.tilEmail = tilEmail;
    this.tilHead = tilHead;
    this.tilPhone = tilPhone;
    this.tilTax = tilTax;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvAddressName = tvAddressName;
    this.tvAddressPhone = tvAddressPhone;
    this.tvSelect = tvSelect;
  }

  public abstract void setExpand(@Nullable Boolean Expand);

  @Nullable
  public Boolean getExpand() {
    // Returns the stored value, or null if none was set. Unboxing a null result straight into a
    // boolean throws NullPointerException.
    return mExpand;
  }

  /**
   * Like setExpand, this is left to the concrete subclass, and null is allowed.
   */
  public abstract void setData(@Nullable BillContentInfo Data);

  @Nullable
  public BillContentInfo getData() {
    // Same contract as getExpand: null until a value is set.
    return mData;
  }

  @NonNull
  public static ActivityApplyBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityApplyBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root, and the returned binding still refers to
    // the layout's own root view.
    return ViewDataBinding.<ActivityApplyBillBinding>inflateInternal(inflater, R.layout.activity_apply_bill, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApplyBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityApplyBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the returned root is detached until the caller adds it;
    // for an activity this is usually done through setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityApplyBillBinding>inflateInternal(inflater, R.layout.activity_apply_bill, null, false, component);
  }

  public static ActivityApplyBillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityApplyBillBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup goes by this layout's id, so the cast holds only when the view is the root of an
    // inflated activity_apply_bill tree.
    return (ActivityApplyBillBinding)bind(component, view, R.layout.activity_apply_bill);
  }
}
