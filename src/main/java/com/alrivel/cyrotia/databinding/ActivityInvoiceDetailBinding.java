/*
 * Gives typed access to the activity_invoice_detail layout: an invoice-type image, a photo
 * RecyclerView, a toolbar, sixteen text views and one bindable BillContentInfo variable. It is
 * obtained only through the static inflate and bind factories, which pass the layout resource to
 * the ViewDataBinding runtime. That runtime creates a concrete subclass, which supplies the views
 * through the protected constructor and must implement setData.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.BillContentInfo;

public abstract class ActivityInvoiceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivInvoiceType;

  @NonNull
  public final RecyclerView recyclerViewPhoto;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAcceptNumber;

  @NonNull
  public final TextView tvAcceptTime;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvApplyMan;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvCompanyAddress;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInvoiceAmount;

  @NonNull
  public final TextView tvInvoiceHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpeningBank;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTaxNumber;

  @NonNull
  public final TextView tvTelephone;

  @NonNull
  public final TextView tvTrackingNumber;

  @Bindable
  protected BillContentInfo mData;

  protected ActivityInvoiceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivInvoiceType, RecyclerView recyclerViewPhoto, Toolbar toolbar,
      TextView tvAcceptNumber, TextView tvAcceptTime, TextView tvAccount, TextView tvAddress,
      TextView tvApplyMan, TextView tvApplyTime, TextView tvCompanyAddress, TextView tvEmail,
      TextView tvInvoiceAmount, TextView tvInvoiceHead, TextView tvName, TextView tvOpeningBank,
      TextView tvState, TextView tvTaxNumber, TextView tvTelephone, TextView tvTrackingNumber) {
    // Stores views that the subclass has already found in the inflated tree. _localFieldCount
    // sizes the base class's tracking of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInvoiceType = ivInvoiceType;
    this.recyclerViewPhoto = recyclerViewPhoto;
    this.toolbar = toolbar;
    this.tvAcceptNumber = tvAcceptNumber;
    this.tvAcceptTime = tvAcceptTime;
    this.tvAccount = tvAccount;
    this.tvAddress = tvAddress;
    this.tvApplyMan = tvApplyMan;
    this.tvApplyTime = tvApplyTime;
    this.tvCompanyAddress = tvCompanyAddress;
    this.tvEmail = tvEmail;
    this.tvInvoiceAmount = tvInvoiceAmount;
    this.tvInvoiceHead = tvInvoiceHead;
    this.tvName = tvName;
    this.tvOpeningBank = tvOpeningBank;
    this.tvState = tvState;
    this.tvTaxNumber = tvTaxNumber;
    this.tvTelephone = tvTelephone;
    this.tvTrackingNumber = tvTrackingNumber;
  }

  /**
   * Abstract, so the concrete subclass decides how a new BillContentInfo reaches the text views.
   * The annotation permits null.
   */
  public abstract void setData(@Nullable BillContentInfo data);

  @Nullable
  public BillContentInfo getData() {
    return mData;
  }

  @NonNull
  public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_invoice_detail. root gives layout params, and it receives the new
    // view only when attachToRoot is true.
    return ViewDataBinding.<ActivityInvoiceDetailBinding>inflateInternal(inflater, R.layout.activity_invoice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ActivityInvoiceDetailBinding>inflateInternal(inflater, R.layout.activity_invoice_detail, null, false, component);
  }

  public static ActivityInvoiceDetailBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInvoiceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_invoice_detail. The cast relies on the
    // runtime returning this binding type for that layout.
    return (ActivityInvoiceDetailBinding)bind(component, view, R.layout.activity_invoice_detail);
  }
}
