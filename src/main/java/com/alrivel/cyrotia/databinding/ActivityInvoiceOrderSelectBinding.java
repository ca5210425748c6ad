/*
 * Typed holder for the invoice order selection layout. Its six final fields hold the commit
 * button, a CoordinatorLayout named content, the list, the refresh container, the toolbar and a
 * message text view, all set once in the protected constructor. The static inflate and bind
 * overloads all use R.layout.activity_invoice_order_select. Those without a component argument
 * pass DataBindingUtil's default component to the deprecated ones, which delegate to
 * ViewDataBinding.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;

public abstract class ActivityInvoiceOrderSelectBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btCommit;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  /**
   * Arguments arrive in field order, and the subclass supplies them from its mapped view array.
   * _localFieldCount tells the superclass how many observable fields the subclass tracks.
   */
  protected ActivityInvoiceOrderSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btCommit, CoordinatorLayout content,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, Toolbar toolbar,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCommit = btCommit;
    this.content = content;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static ActivityInvoiceOrderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under the parent root; attachToRoot decides whether the new tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInvoiceOrderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInvoiceOrderSelectBinding>inflateInternal(inflater, R.layout.activity_invoice_order_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInvoiceOrderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: same layout, with a null parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInvoiceOrderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInvoiceOrderSelectBinding>inflateInternal(inflater, R.layout.activity_invoice_order_select, null, false, component);
  }

  public static ActivityInvoiceOrderSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInvoiceOrderSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must already hold this layout's tree; the returned binding is cast to this type.
    return (ActivityInvoiceOrderSelectBinding)bind(component, view, R.layout.activity_invoice_order_select);
  }
}
