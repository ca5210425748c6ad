/*
 * Holds typed references to the four views of the bind-mobile dialog layout: a bind button, a
 * close icon, a title label and a LinearLayout content area. The static inflate methods create the
 * tree from R.layout.dialog_bind_mobile, and the bind methods wrap a tree that already exists.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated ones.
 * No bound variable is declared, so callers fill the title and content and handle the button
 * clicks themselves.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public abstract class DialogBindMobileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBind;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * A concrete subclass supplies the views it finds in the inflated tree, and each final field is
   * set once here.
   */
  protected DialogBindMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBind, ImageView ivClose, TextView tvTitle, LinearLayout viewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBind = btnBind;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
  }

  @NonNull
  public static DialogBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root, if given, only supplies layout parameters, and the tree is
    // returned unattached.
    return ViewDataBinding.<DialogBindMobileBinding>inflateInternal(inflater, R.layout.dialog_bind_mobile, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBindMobileBinding>inflateInternal(inflater, R.layout.dialog_bind_mobile, null, false, component);
  }

  public static DialogBindMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBindMobileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_bind_mobile.
    return (DialogBindMobileBinding)bind(component, view, R.layout.dialog_bind_mobile);
  }
}
