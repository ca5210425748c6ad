/*
 * Typed holder for the activity_main_test layout: a bottom navigation bar, a ViewPager2 and a
 * plain View named viewStatusBar, stored in final fields by the protected constructor. The static
 * inflate and bind overloads all target R.layout.activity_main_test. The forms without a component
 * argument fill in DataBindingUtil's default component before delegating.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alrivel.cyrotia.R;

public abstract class ActivityMainTestBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewStatusBar;

  /**
   * Only subclasses construct it; the superclass receives the component, the root and the local
   * field count.
   */
  protected ActivityMainTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView navView, ViewPager2 viewPager, View viewStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navView = navView;
    this.viewPager = viewPager;
    this.viewStatusBar = viewStatusBar;
  }

  @NonNull
  public static ActivityMainTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case attachToRoot has no parent to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainTestBinding>inflateInternal(inflater, R.layout.activity_main_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<ActivityMainTestBinding>inflateInternal(inflater, R.layout.activity_main_test, null, false, component);
  }

  public static ActivityMainTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for the view, which is expected to come from
    // activity_main_test.
    return (ActivityMainTestBinding)bind(component, view, R.layout.activity_main_test);
  }
}
