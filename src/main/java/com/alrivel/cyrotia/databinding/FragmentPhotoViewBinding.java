/*
 * Declares the back image and the photo view of the photo view layout, along with the factories
 * that produce this binding. The inflate overloads reach inflateInternal with
 * R.layout.fragment_photo_view, and those without a component use DataBindingUtil's default
 * component. bind wraps a view that is already inflated. A subclass fills both final fields
 * through the protected constructor.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.luck.picture.lib.photoview.PhotoView;
import com.alrivel.cyrotia.R;

public abstract class FragmentPhotoViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final PhotoView photoView;

  /**
   * The views are passed in field order, back first, then photoView.
   */
  protected FragmentPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.photoView = photoView;
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the view is added to root during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoViewBinding>inflateInternal(inflater, R.layout.fragment_photo_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the view without attaching it anywhere.
    return ViewDataBinding.<FragmentPhotoViewBinding>inflateInternal(inflater, R.layout.fragment_photo_view, null, false, component);
  }

  public static FragmentPhotoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view was inflated from R.layout.fragment_photo_view.
    return (FragmentPhotoViewBinding)bind(component, view, R.layout.fragment_photo_view);
  }
}
