/*
 * Typed holder for the invoice list layout. It exposes the toolbar, pull-to-refresh container,
 * list and add button as final fields set once by the constructor. Its static inflate and bind
 * factories all resolve to R.layout.activity_invoice_list. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated ones, which do the work
 * through ViewDataBinding.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;

public abstract class ActivityInvoiceListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Protected, so instances come from a subclass. ActivityInvoiceListBindingImpl calls it with 0
   * local fields and views taken from its mapped array.
   */
  protected ActivityInvoiceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAdd, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root still supplies
    // the layout parameters.
    return ViewDataBinding.<ActivityInvoiceListBinding>inflateInternal(inflater, R.layout.activity_invoice_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the tree is inflated detached and without layout parameters from a parent.
    return ViewDataBinding.<ActivityInvoiceListBinding>inflateInternal(inflater, R.layout.activity_invoice_list, null, false, component);
  }

  public static ActivityInvoiceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInvoiceListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view was inflated from
    // activity_invoice_list.
    return (ActivityInvoiceListBinding)bind(component, view, R.layout.activity_invoice_list);
  }
}
