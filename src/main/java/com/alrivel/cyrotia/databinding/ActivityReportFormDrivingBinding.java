/*
 * Exposes the driving report's included head binding and its list, set once by the subclass
 * constructor, plus static factories for R.layout.activity_report_form_driving. Overloads without
 * a component forward DataBindingUtil.getDefaultComponent() to their deprecated twins. Those twins
 * call ViewDataBinding.inflateInternal or bind with this layout id and cast the result to this
 * type.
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
 * Binding for activity_report_form_driving, the driving report: the report head and the trip list.
 * The head is the included layout_report_head; the layout declares no variables.
 */
public abstract class ActivityReportFormDrivingBinding extends ViewDataBinding {
  /**
   * Holds the head's own binding rather than its root view.
   */
  @NonNull
  public final LayoutReportHeadBinding head;

  /**
   * Filled from slot 2 of the mapped tree by the subclass.
   */
  @NonNull
  public final RecyclerView rcv;

  protected ActivityReportFormDrivingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutReportHeadBinding head, RecyclerView rcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.rcv = rcv;
  }

  @NonNull
  public static ActivityReportFormDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only lends
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportFormDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportFormDrivingBinding>inflateInternal(inflater, R.layout.activity_report_form_driving, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportFormDrivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportFormDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller places the returned root view.
    return ViewDataBinding.<ActivityReportFormDrivingBinding>inflateInternal(inflater, R.layout.activity_report_form_driving, null, false, component);
  }

  public static ActivityReportFormDrivingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportFormDrivingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found on the view having been made for this layout.
    return (ActivityReportFormDrivingBinding)bind(component, view, R.layout.activity_report_form_driving);
  }
}
