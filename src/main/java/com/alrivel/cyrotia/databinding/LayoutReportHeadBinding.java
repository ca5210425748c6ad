/*
 * Holds typed references to the views of the layout_report_head layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. The overloads
 * without a component pass DataBindingUtil's default component to the overloads that take one.
 * Those hand the layout id to ViewDataBinding's shared inflation or binding code.
 * LayoutReportHeadBindingImpl supplies the actual view references through the protected
 * constructor.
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

import com.alrivel.cyrotia.R;

public abstract class LayoutReportHeadBinding extends ViewDataBinding {
  @NonNull
  public final Button btLast;

  @NonNull
  public final Button btNext;

  /**
   * The root row of the layout; LayoutReportHeadBindingImpl passes the view from binding slot 0
   * here.
   */
  @NonNull
  public final TableRow tr;

  @NonNull
  public final TableRow trTimeLength;

  @NonNull
  public final TextView tvDate;

  /**
   * _localFieldCount goes straight to ViewDataBinding; LayoutReportHeadBindingImpl passes 0, since
   * this layout has no observed fields.
   */
  protected LayoutReportHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLast, Button btNext, TableRow tr, TableRow trTimeLength, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLast = btLast;
    this.btNext = btNext;
    this.tr = tr;
    this.trTimeLength = trTimeLength;
    this.tvDate = tvDate;
  }

  @NonNull
  public static LayoutReportHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with whatever default component was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_report_head, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutReportHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutReportHeadBinding>inflateInternal(inflater, R.layout.layout_report_head, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutReportHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_report_head, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutReportHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<LayoutReportHeadBinding>inflateInternal(inflater, R.layout.layout_report_head, null, false, component);
  }

  public static LayoutReportHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutReportHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind choosing the binding class by the layout_report_head
    // id, so the view must come from that layout.
    return (LayoutReportHeadBinding)bind(component, view, R.layout.layout_report_head);
  }
}
