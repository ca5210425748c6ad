/*
 * Exposes the oil report's included head binding, a list, a SmartRefreshLayout and one text view,
 * all set once through the protected constructor, with static factories for
 * R.layout.activity_report_oil. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those do the work with
 * ViewDataBinding.inflateInternal or bind and cast the result to this type.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;

/**
 * Binding for activity_report_oil, the oil report: the report head, the column titles and the
 * paged list. The head is the included layout_report_head; the layout declares no variables.
 */
public abstract class ActivityReportOilBinding extends ViewDataBinding {
  /**
   * A nested binding; the head's views are reached through it.
   */
  @NonNull
  public final LayoutReportHeadBinding head;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvInfo2;

  /**
   * Views come in this fixed order, head, recyclerView, refreshLayout, tvInfo2, which subclass
   * constructors must match.
   */
  protected ActivityReportOilBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutReportHeadBinding head, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvInfo2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvInfo2 = tvInfo2;
  }

  @NonNull
  public static ActivityReportOilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; with false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportOilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportOilBinding>inflateInternal(inflater, R.layout.activity_report_oil, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportOilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportOilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is not yet attached anywhere.
    return ViewDataBinding.<ActivityReportOilBinding>inflateInternal(inflater, R.layout.activity_report_oil, null, false, component);
  }

  public static ActivityReportOilBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportOilBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the view, then the cast narrows it.
    return (ActivityReportOilBinding)bind(component, view, R.layout.activity_report_oil);
  }
}
