/*
 * Holds the RecyclerView and Toolbar of the activity_cartest layout and offers static factories
 * that either inflate that layout or wrap a view that already exists. Each overload without a
 * component argument forwards to its twin, passing DataBindingUtil's default component.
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

import com.alrivel.cyrotia.R;

/**
 * Subclasses pass the two views into the constructor, which keeps them in final fields.
 */
public abstract class ActivityCartestBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

  protected ActivityCartestBinding(Object _bindingComponent, View _root, int _localFieldCount
    , RecyclerView recyclerView
    , Toolbar toolbar
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCartestBinding inflate(@NonNull LayoutInflater inflater, 
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityCartestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_cartest and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityCartestBinding>inflateInternal(inflater, R.layout.activity_cartest, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCartestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityCartestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false for attaching, so the returned view is detached.
    return ViewDataBinding.<ActivityCartestBinding>inflateInternal(inflater, R.layout.activity_cartest, null, false, component);
  }

  public static ActivityCartestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityCartestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_cartest.
    return (ActivityCartestBinding)bind(component, view, R.layout.activity_cartest);
  }
}
