/*
 * Declares six views of an invoice list item together with a bindable BillInfo slot, mData, that
 * the layout reads. Callers inflate or bind the layout through the static factories, which pass
 * R.layout.invoice_item with either a given component or DataBindingUtil's default one. They then
 * supply a BillInfo through setData. getData only returns mData, so it yields null until a
 * subclass stores a value there.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.BillInfo;

public abstract class InvoiceItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final ImageView ivInvoice;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDate;

  @Bindable
  protected BillInfo mData;

  protected InvoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCancel, ImageView ivInvoice, TextView tvAccept, TextView tvAmount,
      TextView tvCompanyName, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.ivInvoice = ivInvoice;
    this.tvAccept = tvAccept;
    this.tvAmount = tvAmount;
    this.tvCompanyName = tvCompanyName;
    this.tvDate = tvDate;
  }

  /**
   * This is abstract, so a concrete subclass must store data in mData and schedule the views to
   * refresh from it. A null argument is allowed.
   */
  public abstract void setData(@Nullable BillInfo data);

  @Nullable
  public BillInfo getData() {
    return mData;
  }

  @NonNull
  public static InvoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For items in a list, passing the list as root with false gives correct layout parameters
    // without attaching the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InvoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InvoiceItemBinding>inflateInternal(inflater, R.layout.invoice_item, root, attachToRoot, component);
  }

  @NonNull
  public static InvoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InvoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached item view.
    return ViewDataBinding.<InvoiceItemBinding>inflateInternal(inflater, R.layout.invoice_item, null, false, component);
  }

  public static InvoiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvoiceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent builds the binding registered for R.layout.invoice_item, and the cast assumes
    // view came from that layout.
    return (InvoiceItemBinding)bind(component, view, R.layout.invoice_item);
  }
}
