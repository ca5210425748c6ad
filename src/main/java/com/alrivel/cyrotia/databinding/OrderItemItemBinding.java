/*
 * Holds typed references to the three text views of the order_item_item layout, plus a bindable
 * FeeCarInfo value that the subclass shows in them. Callers set the value through setData.
 * OrderItemItemBindingImpl implements it to mark the binding dirty and schedule a rebind. getData
 * returns the last value set, or null before any. The static inflate and bind overloads mirror
 * each other: the shorter forms pass DataBindingUtil's default component to the longer ones, which
 * use the order_item_item layout id.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.FeeCarInfo;

public abstract class OrderItemItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvServiceDate;

  /**
   * The subclass refers to this variable by id 2 in setVariable and notifyPropertyChanged, and
   * reads it during each binding pass.
   */
  @Bindable
  protected FeeCarInfo mData;

  /**
   * The three text views arrive already cast from the subclass's binding slots 1, 3 and 2.
   */
  protected OrderItemItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCarNumber, TextView tvPrice, TextView tvServiceDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCarNumber = tvCarNumber;
    this.tvPrice = tvPrice;
    this.tvServiceDate = tvServiceDate;
  }

  /**
   * OrderItemItemBindingImpl stores the value in mData, sets its dirty bit and requests a rebind,
   * so views update on the next pass rather than at once.
   */
  public abstract void setData(@Nullable FeeCarInfo data);

  @Nullable
  public FeeCarInfo getData() {
    return mData;
  }

  @NonNull
  public static OrderItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_item_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static OrderItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderItemItemBinding>inflateInternal(inflater, R.layout.order_item_item, root, attachToRoot, component);
  }

  @NonNull
  public static OrderItemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.order_item_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static OrderItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is returned detached and gets no parent layout params.
    return ViewDataBinding.<OrderItemItemBinding>inflateInternal(inflater, R.layout.order_item_item, null, false, component);
  }

  public static OrderItemItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static OrderItemItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from order_item_item, since the layout id selects
    // the binding class.
    return (OrderItemItemBinding)bind(component, view, R.layout.order_item_item);
  }
}
