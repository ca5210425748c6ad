/*
 * Holds eleven views of the order payment screen as final fields: order number, type and company
 * text, the order, discount and pay amounts, two payment rows with their radio buttons, and the
 * pay button. A subclass passes the views into the constructor. The inflate and bind factories go
 * through ViewDataBinding with the layout id, and the forms without a component argument use
 * DataBindingUtil's default one.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

/**
 * Typed access to the id-bearing views of activity_order_pay. The layout has no data variables.
 */
public abstract class ActivityOrderPayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPay;

  @NonNull
  public final RadioButton rbPayAli;

  @NonNull
  public final RadioButton rbPayWeChat;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final LinearLayout viewPayAli;

  @NonNull
  public final LinearLayout viewPayWeChat;

  /**
   * Parameters follow the field names in alphabetical order, not the layout order;
   * ActivityOrderPayBindingImpl casts its slots in this same order, so any reorder here must be
   * matched there.
   */
  protected ActivityOrderPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPay, RadioButton rbPayAli, RadioButton rbPayWeChat, TextView tvCompany, TextView tvDiscountAmount, TextView tvOrderAmount, TextView tvOrderNumber, TextView tvOrderType, TextView tvPayAmount, LinearLayout viewPayAli, LinearLayout viewPayWeChat) {
    // _localFieldCount is the number of observed fields, 0 in ActivityOrderPayBindingImpl.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.rbPayAli = rbPayAli;
    this.rbPayWeChat = rbPayWeChat;
    this.tvCompany = tvCompany;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderType = tvOrderType;
    this.tvPayAmount = tvPayAmount;
    this.viewPayAli = viewPayAli;
    this.viewPayWeChat = viewPayWeChat;
  }

  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_order_pay under root, attaching it only when attachToRoot is true, and
    // returns the view's binding.
    return ViewDataBinding.<ActivityOrderPayBinding>inflateInternal(inflater, R.layout.activity_order_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view comes back detached, and the root's layout params are not applied.
    return ViewDataBinding.<ActivityOrderPayBinding>inflateInternal(inflater, R.layout.activity_order_pay, null, false, component);
  }

  public static ActivityOrderPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_order_pay for this cast to hold.
    return (ActivityOrderPayBinding)bind(component, view, R.layout.activity_order_pay);
  }
}
