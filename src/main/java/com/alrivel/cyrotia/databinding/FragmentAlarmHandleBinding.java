/*
 * Holds typed references to the views of the alarm handling fragment layout. These are an
 * audio-talk Material button, a commit button, a handle-type ChipGroup, opinion and TTS text
 * inputs, a radio group with true and false buttons, two RecyclerViews, a person-type label and
 * four TableRow rows. The static inflate methods build the tree from
 * R.layout.fragment_alarm_handle, and the bind methods wrap a tree that already exists. No bound
 * variable is declared, so the fragment reads and writes these views directly, for example the
 * radio and chip selections and the edit text.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.alrivel.cyrotia.R;

public abstract class FragmentAlarmHandleBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btAudioTalk;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ChipGroup cgHandleType;

  @NonNull
  public final EditText etOpinion;

  @NonNull
  public final EditText etTts;

  @NonNull
  public final RadioButton rbAlarmFalse;

  @NonNull
  public final RadioButton rbAlarmTrue;

  @NonNull
  public final RadioGroup rgAlarmCheck;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvTts;

  @NonNull
  public final TextView tvPersonType;

  @NonNull
  public final TableRow viewAudioTalk;

  @NonNull
  public final TableRow viewHandleType;

  @NonNull
  public final TableRow viewPersonType;

  @NonNull
  public final TableRow viewTts;

  /**
   * A concrete subclass passes the fifteen views in this fixed order after finding them in the
   * inflated tree, and each final field is set once here. Reordering the parameters would silently
   * swap views of the same type, such as the two RecyclerViews or the four TableRows.
   */
  protected FragmentAlarmHandleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btAudioTalk, Button btnCommit, ChipGroup cgHandleType, EditText etOpinion,
      EditText etTts, RadioButton rbAlarmFalse, RadioButton rbAlarmTrue, RadioGroup rgAlarmCheck,
      RecyclerView rvContent, RecyclerView rvTts, TextView tvPersonType, TableRow viewAudioTalk,
      TableRow viewHandleType, TableRow viewPersonType, TableRow viewTts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAudioTalk = btAudioTalk;
    this.btnCommit = btnCommit;
    this.cgHandleType = cgHandleType;
    this.etOpinion = etOpinion;
    this.etTts = etTts;
    this.rbAlarmFalse = rbAlarmFalse;
    this.rbAlarmTrue = rbAlarmTrue;
    this.rgAlarmCheck = rgAlarmCheck;
    this.rvContent = rvContent;
    this.rvTts = rvTts;
    this.tvPersonType = tvPersonType;
    this.viewAudioTalk = viewAudioTalk;
    this.viewHandleType = viewHandleType;
    this.viewPersonType = viewPersonType;
    this.viewTts = viewTts;
  }

  @NonNull
  public static FragmentAlarmHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes DataBindingUtil's default component, so callers don't need the
    // deprecated overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlarmHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentAlarmHandleBinding>inflateInternal(inflater, R.layout.fragment_alarm_handle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlarmHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlarmHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and attachToRoot false, so the fragment receives a detached
    // root.
    return ViewDataBinding.<FragmentAlarmHandleBinding>inflateInternal(inflater, R.layout.fragment_alarm_handle, null, false, component);
  }

  public static FragmentAlarmHandleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlarmHandleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_alarm_handle.
    return (FragmentAlarmHandleBinding)bind(component, view, R.layout.fragment_alarm_handle);
  }
}
