/*
 * Holds the seven id-bearing views of activity_pay_car, each set once by a subclass constructor,
 * and offers static factories that either inflate the layout or wrap a view already inflated.
 * Every overload without a component passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin. That twin does the work through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id and casts the result to this type.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;

/**
 * Typed access to the id-bearing views of activity_pay_car. The layout has no data variables.
 */
public abstract class ActivityPayCarBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final Button btnTimeLength;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TableRow trTime;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOrderType;

  /**
   * Takes views already found in the tree; _localFieldCount goes straight to ViewDataBinding,
   * which sizes its table of observed fields from it.
   */
  protected ActivityPayCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCommit, Button btnTimeLength, RecyclerView recyclerView, TableRow trTime, TextView tvAmount, TextView tvNumber, TextView tvOrderType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.btnTimeLength = btnTimeLength;
    this.recyclerView = recyclerView;
    this.trTime = trTime;
    this.tvAmount = tvAmount;
    this.tvNumber = tvNumber;
    this.tvOrderType = tvOrderType;
  }

  @NonNull
  public static ActivityPayCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only lends layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPayCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPayCarBinding>inflateInternal(inflater, R.layout.activity_pay_car, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPayCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, since the deprecated overload below passes a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPayCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPayCarBinding>inflateInternal(inflater, R.layout.activity_pay_car, null, false, component);
  }

  public static ActivityPayCarBinding bind(@NonNull View view) {
    // The base bind resolves the binding for this layout id on the given view, and the result is
    // cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayCarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPayCarBinding)bind(component, view, R.layout.activity_pay_car);
  }
}
