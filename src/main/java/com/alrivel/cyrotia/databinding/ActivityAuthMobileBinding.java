/*
 * Holds the view references of the activity_auth_mobile layout and the static entry points that
 * inflate or bind it. inflate and bind delegate to ViewDataBinding, which creates the concrete
 * binding for R.layout.activity_auth_mobile. That concrete binding passes the located views to the
 * constructor, which stores them in these fields.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.view.VerifyEditText;

public abstract class ActivityAuthMobileBinding extends ViewDataBinding {

  @NonNull
  public final Button btGet;

  @NonNull
  public final Button btSend;

  @NonNull
  public final Button btSendAccount;

  @NonNull
  public final TextInputEditText etNewphone;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llNewphone;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvMessagePhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final VerifyEditText ve;

  /**
   * Called by the concrete binding with views already found in the inflated tree. It assigns them
   * as given, and _localFieldCount is forwarded to the base class.
   */
  protected ActivityAuthMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btGet, Button btSend, Button btSendAccount, TextInputEditText etNewphone,
      TextInputEditText etPhone, LinearLayout llAccount, LinearLayout llCode,
      LinearLayout llNewphone, LinearLayout llPhone, Toolbar toolbar, TextView tvCountdown,
      TextView tvMessagePhone, TextView tvPhone, VerifyEditText ve) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btGet = btGet;
    this.btSend = btSend;
    this.btSendAccount = btSendAccount;
    this.etNewphone = etNewphone;
    this.etPhone = etPhone;
    this.llAccount = llAccount;
    this.llCode = llCode;
    this.llNewphone = llNewphone;
    this.llPhone = llPhone;
    this.toolbar = toolbar;
    this.tvCountdown = tvCountdown;
    this.tvMessagePhone = tvMessagePhone;
    this.tvPhone = tvPhone;
    this.ve = ve;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the new view is added to
   * root, while root still supplies layout parameters.
   */
  public static ActivityAuthMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate overloads that take a parent end here, passing the layout id to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityAuthMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthMobileBinding>inflateInternal(inflater, R.layout.activity_auth_mobile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityAuthMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthMobileBinding>inflateInternal(inflater, R.layout.activity_auth_mobile, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_auth_mobile, using the default component.
   */
  public static ActivityAuthMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthMobileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for this view comes from this layout.
    return (ActivityAuthMobileBinding)bind(component, view, R.layout.activity_auth_mobile);
  }
}
