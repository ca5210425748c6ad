/*
 * Holds the two text views of the item_report_mileage layout and the ReportFormInfo item, with
 * static factories that inflate or bind that layout through ViewDataBinding. setData is abstract
 * and left to a concrete subclass; getData returns the stored item.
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
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;

public abstract class ItemReportMileageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  @Bindable
  protected ReportFormInfo mData;

  /**
   * Only stores the views handed in; locating and casting them is left to the subclass.
   */
  protected ItemReportMileageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvInfo1, TextView tvInfo2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
  }

  public abstract void setData(@Nullable ReportFormInfo data);

  @Nullable
  public ReportFormInfo getData() {
    return mData;
  }

  @NonNull
  public static ItemReportMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which the four-argument overload forwards to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReportMileageBinding>inflateInternal(inflater, R.layout.item_report_mileage, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReportMileageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<ItemReportMileageBinding>inflateInternal(inflater, R.layout.item_report_mileage, null, false, component);
  }

  public static ItemReportMileageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReportMileageBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only when the view is the root of an item_report_mileage layout; the cast relies on
    // that.
    return (ItemReportMileageBinding)bind(component, view, R.layout.item_report_mileage);
  }
}
