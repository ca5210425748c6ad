/*
 * Holds the four TextViews of the item_pay_car layout and the FeeCarInfo they show, with static
 * factories that inflate or bind that layout through ViewDataBinding. A concrete subclass
 * implements setData and writes the views; getData returns the last item stored.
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

public abstract class ItemPayCarBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCarnumber;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvServiceDate;

  @NonNull
  public final TextView tvUnitPrice;

  @Bindable
  protected FeeCarInfo mData;

  /**
   * Views are received already cast, in parameter order; this constructor only stores them.
   */
  protected ItemPayCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCarnumber, TextView tvPackage, TextView tvServiceDate, TextView tvUnitPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCarnumber = tvCarnumber;
    this.tvPackage = tvPackage;
    this.tvServiceDate = tvServiceDate;
    this.tvUnitPrice = tvUnitPrice;
  }

  public abstract void setData(@Nullable FeeCarInfo data);

  @Nullable
  public FeeCarInfo getData() {
    return mData;
  }

  @NonNull
  public static ItemPayCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPayCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPayCarBinding>inflateInternal(inflater, R.layout.item_pay_car, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPayCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPayCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root has not been added to any view group.
    return ViewDataBinding.<ItemPayCarBinding>inflateInternal(inflater, R.layout.item_pay_car, null, false, component);
  }

  public static ItemPayCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of an item_pay_car layout for the cast to hold.
    return (ItemPayCarBinding)bind(component, view, R.layout.item_pay_car);
  }
}
