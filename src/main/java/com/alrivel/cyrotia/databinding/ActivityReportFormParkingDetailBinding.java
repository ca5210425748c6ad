/*
 * Exposes the parking detail screen's included head binding and its list, set once through the
 * protected constructor, with static factories for R.layout.activity_report_form_parking_detail.
 * The plain inflate and bind forward DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. Those overloads do the work with ViewDataBinding.inflateInternal or bind and cast to
 * this type.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;

/**
 * Binding for activity_report_form_parking_detail, the parking detail: the report head and the
 * stop list. The head is the included layout_report_head; the layout declares no variables.
 */
public abstract class ActivityReportFormParkingDetailBinding extends ViewDataBinding {
  /**
   * A nested binding; the head's views are reached through it rather than directly.
   */
  @NonNull
  public final LayoutReportHeadBinding head;

  @NonNull
  public final RecyclerView rcv;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding, which sizes its observer table from
   * it; the subclass passes 1.
   */
  protected ActivityReportFormParkingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutReportHeadBinding head, RecyclerView rcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.rcv = rcv;
  }

  @NonNull
  public static ActivityReportFormParkingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportFormParkingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportFormParkingDetailBinding>inflateInternal(inflater, R.layout.activity_report_form_parking_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportFormParkingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportFormParkingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent and attachToRoot false.
    return ViewDataBinding.<ActivityReportFormParkingDetailBinding>inflateInternal(inflater, R.layout.activity_report_form_parking_detail, null, false, component);
  }

  public static ActivityReportFormParkingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportFormParkingDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding for this layout id on the view; the cast narrows it to this
    // type.
    return (ActivityReportFormParkingDetailBinding)bind(component, view, R.layout.activity_report_form_parking_detail);
  }
}
