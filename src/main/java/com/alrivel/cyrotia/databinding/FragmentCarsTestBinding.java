/*
 * Declares the recycler view, refresh layout and toolbar of the cars test layout, and the static
 * factories that inflate it or bind an existing view. Each factory without a component argument
 * forwards to its twin with DataBindingUtil's default component. The twins pass
 * R.layout.fragment_cars_test to inflateInternal or to the parent's bind. A subclass supplies the
 * three final views through the protected constructor.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;

public abstract class FragmentCarsTestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view parameters arrive in field-name order, and _localFieldCount goes to the parent
   * unchanged.
   */
  protected FragmentCarsTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentCarsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's root and attachToRoot go straight through to inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCarsTestBinding>inflateInternal(inflater, R.layout.fragment_cars_test, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarsTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached view that the caller must attach.
    return ViewDataBinding.<FragmentCarsTestBinding>inflateInternal(inflater, R.layout.fragment_cars_test, null, false, component);
  }

  public static FragmentCarsTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarsTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent picks the binding from the layout id, and the cast assumes view came from
    // R.layout.fragment_cars_test.
    return (FragmentCarsTestBinding)bind(component, view, R.layout.fragment_cars_test);
  }
}
