/*
 * Exposes the report screen's included head binding and its list, set once by the subclass
 * constructor, plus static factories for R.layout.activity_report_form. The overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with this layout id and cast the result.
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
 * Binding for activity_report_form, the parking report: the report head and the ranking list. The
 * head is the included layout_report_head; the layout declares no variables.
 */
public abstract class ActivityReportFormBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a view, so the head's own views are reached through it.
   */
  @NonNull
  public final LayoutReportHeadBinding head;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityReportFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutReportHeadBinding head, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityReportFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportFormBinding>inflateInternal(inflater, R.layout.activity_report_form, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is attached to nothing until the caller
    // adds it.
    return ViewDataBinding.<ActivityReportFormBinding>inflateInternal(inflater, R.layout.activity_report_form, null, false, component);
  }

  public static ActivityReportFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding registered on the given view for this layout id.
    return (ActivityReportFormBinding)bind(component, view, R.layout.activity_report_form);
  }
}
