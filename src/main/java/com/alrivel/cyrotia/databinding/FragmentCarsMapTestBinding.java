/*
 * Declares non-null references to eighteen views of the cars map test layout, and offers static
 * factories that inflate or bind that layout. Each overload without a component forwards to its
 * twin with DataBindingUtil's default component. Both inflate twins then call inflateInternal with
 * R.layout.fragment_cars_map_test, and bind works the same way over a view that already exists. A
 * subclass fills every field once through the protected constructor, and since the fields are
 * final, the views stay fixed for the life of the binding.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alrivel.cyrotia.R;

public abstract class FragmentCarsMapTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDetail;

  @NonNull
  public final Button btnTrack;

  @NonNull
  public final Button btnVideo;

  @NonNull
  public final Button btnZoom;

  @NonNull
  public final CheckBox cbMonitor;

  @NonNull
  public final CoordinatorLayout cl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvGpsTime;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvSelfNumber;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final ConstraintLayout viewCarInfo;

  @NonNull
  public final FloatingActionButton viewLocation;

  @NonNull
  public final FloatingActionButton viewRefresh;

  @NonNull
  public final FloatingActionButton viewRoadCondition;

  /**
   * The parameters follow the field names in alphabetical order, and _localFieldCount tells the
   * parent how many observable fields it must track.
   */
  protected FragmentCarsMapTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDetail, Button btnTrack, Button btnVideo, Button btnZoom, CheckBox cbMonitor,
      CoordinatorLayout cl, Toolbar toolbar, TextView tvAddress, TextView tvCarNumber,
      TextView tvDirection, TextView tvGpsTime, TextView tvMileage, TextView tvSelfNumber,
      TextView tvSpeed, ConstraintLayout viewCarInfo, FloatingActionButton viewLocation,
      FloatingActionButton viewRefresh, FloatingActionButton viewRoadCondition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDetail = btnDetail;
    this.btnTrack = btnTrack;
    this.btnVideo = btnVideo;
    this.btnZoom = btnZoom;
    this.cbMonitor = cbMonitor;
    this.cl = cl;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvCarNumber = tvCarNumber;
    this.tvDirection = tvDirection;
    this.tvGpsTime = tvGpsTime;
    this.tvMileage = tvMileage;
    this.tvSelfNumber = tvSelfNumber;
    this.tvSpeed = tvSpeed;
    this.viewCarInfo = viewCarInfo;
    this.viewLocation = viewLocation;
    this.viewRefresh = viewRefresh;
    this.viewRoadCondition = viewRoadCondition;
  }

  @NonNull
  public static FragmentCarsMapTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarsMapTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null, and inflateInternal returns the binding created for the freshly
    // inflated layout.
    return ViewDataBinding.<FragmentCarsMapTestBinding>inflateInternal(inflater, R.layout.fragment_cars_map_test, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarsMapTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarsMapTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the view detached, without the parent's layout parameters.
    return ViewDataBinding.<FragmentCarsMapTestBinding>inflateInternal(inflater, R.layout.fragment_cars_map_test, null, false, component);
  }

  public static FragmentCarsMapTestBinding bind(@NonNull View view) {
    // For a view inflated elsewhere, this wraps the existing tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarsMapTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the parent which binding to build for view, and the cast assumes it is
    // this type.
    return (FragmentCarsMapTestBinding)bind(component, view, R.layout.fragment_cars_map_test);
  }
}
