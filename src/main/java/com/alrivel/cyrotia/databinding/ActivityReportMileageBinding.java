/*
 * Exposes the mileage report's included head binding, its list and a SmartRefreshLayout, all set
 * once through the protected constructor, plus static factories for
 * R.layout.activity_report_mileage. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those inflate or bind with this
 * layout id via ViewDataBinding and cast the result.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;

/**
 * Binding for activity_report_mileage, the mileage report: the report head and the paged list. The
 * head is the included layout_report_head; the layout declares no variables.
 */
public abstract class ActivityReportMileageBinding extends ViewDataBinding {
  /**
   * Holds the head's binding, not its root view.
   */
  @NonNull
  public final LayoutReportHeadBinding head;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Taken from slot 2 of the mapped tree by the subclass, while recyclerView comes from slot 3.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The argument order here, head then recyclerView then refreshLayout, is what subclasses must
   * follow.
   */
  protected ActivityReportMileageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutReportHeadBinding head, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityReportMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportMileageBinding>inflateInternal(inflater, R.layout.activity_report_mileage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportMileageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the root view for the caller to
    // place.
    return ViewDataBinding.<ActivityReportMileageBinding>inflateInternal(inflater, R.layout.activity_report_mileage, null, false, component);
  }

  public static ActivityReportMileageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportMileageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReportMileageBinding)bind(component, view, R.layout.activity_report_mileage);
  }
}
