/*
 * Holds the views of the item_invoice_order_select layout and the FeeOrderInfo they show, and
 * offers static inflate and bind factories that all resolve that layout through ViewDataBinding. A
 * concrete subclass implements setData and fills the views; getData only returns what setData last
 * stored.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.FeeOrderInfo;

public abstract class ItemInvoiceOrderSelectBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvType;

  @Bindable
  protected FeeOrderInfo mData;

  /**
   * The views arrive already located and cast by the subclass, in the order of these parameters.
   */
  protected ItemInvoiceOrderSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, AppCompatImageView icon, TextView tvAmount, TextView tvNumber, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.icon = icon;
    this.tvAmount = tvAmount;
    this.tvNumber = tvNumber;
    this.tvType = tvType;
  }

  public abstract void setData(@Nullable FeeOrderInfo data);

  @Nullable
  public FeeOrderInfo getData() {
    return mData;
  }

  @NonNull
  public static ItemInvoiceOrderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInvoiceOrderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInvoiceOrderSelectBinding>inflateInternal(inflater, R.layout.item_invoice_order_select, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInvoiceOrderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInvoiceOrderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any parent.
    return ViewDataBinding.<ItemInvoiceOrderSelectBinding>inflateInternal(inflater, R.layout.item_invoice_order_select, null, false, component);
  }

  public static ItemInvoiceOrderSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInvoiceOrderSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_invoice_order_select layout for the cast to
    // hold.
    return (ItemInvoiceOrderSelectBinding)bind(component, view, R.layout.item_invoice_order_select);
  }
}
