/*
 * Holds typed references to the four views of the audio playback dialog layout: a play checkbox, a
 * progress bar, a Material slider and a time label. The static inflate methods build the tree from
 * R.layout.dialog_audio_play, and the bind methods wrap a tree that already exists. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones. No bound
 * variable is declared, so callers set these views directly.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.alrivel.cyrotia.R;

public abstract class DialogAudioPlayBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbPlay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvTime;

  /**
   * A concrete subclass supplies each view after finding it in the inflated tree, and each final
   * field is set once here.
   */
  protected DialogAudioPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbPlay, ProgressBar progress, Slider slider, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPlay = cbPlay;
    this.progress = progress;
    this.slider = slider;
    this.tvTime = tvTime;
  }

  @NonNull
  public static DialogAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAudioPlayBinding>inflateInternal(inflater, R.layout.dialog_audio_play, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and left for the caller
    // to place.
    return ViewDataBinding.<DialogAudioPlayBinding>inflateInternal(inflater, R.layout.dialog_audio_play, null, false, component);
  }

  public static DialogAudioPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAudioPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_audio_play.
    return (DialogAudioPlayBinding)bind(component, view, R.layout.dialog_audio_play);
  }
}
