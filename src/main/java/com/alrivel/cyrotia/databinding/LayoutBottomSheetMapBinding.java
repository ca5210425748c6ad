/*
 * Exposes the views of the layout_bottom_sheet_map layout resource as public final fields:
 * buttons, individual chips and their two chip groups, three toggle groups, a RecyclerView, a
 * table row with a text view, and an image view. The static inflate methods create a new tree from
 * the resource through ViewDataBinding.inflateInternal, and bind attaches to a tree that already
 * exists. The result is always an instance of a concrete subclass, since this class is abstract
 * and its protected constructor is the only place the fields are filled. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads
 * that accept one.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.alrivel.cyrotia.R;

/**
 * This class holds all view bindings from res/layout/layout_bottom_sheet_map.xml
 */
public abstract class LayoutBottomSheetMapBinding extends ViewDataBinding {

	/**
	 * Every view field is final and assigned once by the constructor, so these references never
	 * change after construction and are never null unless a subclass passes null.
	 */
	public final Button btManage;



	public final Button btReset;



	public final Button btnCarListAll;



	public final Button btnCarListMonitor;



	public final Button btnMapBus;



	public final Button btnMapNight;



	public final Button btnMapNormal;



	public final Button btnMapSatellite;



	public final Button btnRefreshInterval15s;



	public final Button btnRefreshInterval30s;



	public final Button btnRefreshInterval45s;



	public final Button btnRefreshInterval60s;



	/**
	 * The Chip fields are held separately from the ChipGroup fields, so a caller can reach one
	 * chip directly or work through its group.
	 */
	public final Chip chipCarStyleArrow;



	public final Chip chipCarStyleBicycle;



	public final Chip chipCarStyleCar;



	public final Chip chipCarStyleCement;



	public final Chip chipCarStyleElectric;



	public final Chip chipCarStyleFerry;



	public final Chip chipCarStyleTruck;



	/**
	 * A ChipGroup reports its checked chip by view id, so code that reads the selection through
	 * these groups has to match that id against a chip's id.
	 */
	public final ChipGroup chipGroupCarStyle;



	public final ChipGroup chipGroupTitleStyle;



	public final Chip chipTitleStyleCarNumber;



	public final Chip chipTitleStyleDriver;



	public final Chip chipTitleStyleModel;



	public final Chip chipTitleStyleOil;



	public final Chip chipTitleStyleSelfNumber;



	public final Chip chipTitleStyleSpeed;



	public final Chip chipTitleStyleTemperature;



	public final ImageView ivRotationGroup;



	public final RecyclerView recyclerViewGroup;



	public final MaterialButtonToggleGroup tgCarList;



	public final MaterialButtonToggleGroup tgMapStyle;



	public final MaterialButtonToggleGroup tgRefreshInterval;



	public final TableRow trMoreGroup;



	public final TextView tvMoreGroup;

  /**
   * The view parameters follow the alphabetical order of the fields, not the layout order, and
   * each argument lands in the field with the same name. A subclass that swaps two arguments of
   * the same type, such as two Chips, compiles cleanly but leaves those fields pointing at the
   * wrong views.
   */
  protected LayoutBottomSheetMapBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button btManage, Button btReset, Button btnCarListAll, Button btnCarListMonitor
      , Button btnMapBus, Button btnMapNight, Button btnMapNormal, Button btnMapSatellite
      , Button btnRefreshInterval15s, Button btnRefreshInterval30s, Button btnRefreshInterval45s
      , Button btnRefreshInterval60s, Chip chipCarStyleArrow, Chip chipCarStyleBicycle
      , Chip chipCarStyleCar, Chip chipCarStyleCement, Chip chipCarStyleElectric
      , Chip chipCarStyleFerry, Chip chipCarStyleTruck, ChipGroup chipGroupCarStyle
      , ChipGroup chipGroupTitleStyle, Chip chipTitleStyleCarNumber, Chip chipTitleStyleDriver
      , Chip chipTitleStyleModel, Chip chipTitleStyleOil, Chip chipTitleStyleSelfNumber
      , Chip chipTitleStyleSpeed, Chip chipTitleStyleTemperature, ImageView ivRotationGroup
      , RecyclerView recyclerViewGroup, MaterialButtonToggleGroup tgCarList,
      MaterialButtonToggleGroup tgMapStyle, MaterialButtonToggleGroup tgRefreshInterval,
      TableRow trMoreGroup, TextView tvMoreGroup) {
    // The parent receives the component, the root view and the number of observable local fields
    // before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btManage = btManage;
    this.btReset = btReset;
    this.btnCarListAll = btnCarListAll;
    this.btnCarListMonitor = btnCarListMonitor;
    this.btnMapBus = btnMapBus;
    this.btnMapNight = btnMapNight;
    this.btnMapNormal = btnMapNormal;
    this.btnMapSatellite = btnMapSatellite;
    this.btnRefreshInterval15s = btnRefreshInterval15s;
    this.btnRefreshInterval30s = btnRefreshInterval30s;
    this.btnRefreshInterval45s = btnRefreshInterval45s;
    this.btnRefreshInterval60s = btnRefreshInterval60s;
    this.chipCarStyleArrow = chipCarStyleArrow;
    this.chipCarStyleBicycle = chipCarStyleBicycle;
    this.chipCarStyleCar = chipCarStyleCar;
    this.chipCarStyleCement = chipCarStyleCement;
    this.chipCarStyleElectric = chipCarStyleElectric;
    this.chipCarStyleFerry = chipCarStyleFerry;
    this.chipCarStyleTruck = chipCarStyleTruck;
    this.chipGroupCarStyle = chipGroupCarStyle;
    this.chipGroupTitleStyle = chipGroupTitleStyle;
    this.chipTitleStyleCarNumber = chipTitleStyleCarNumber;
    this.chipTitleStyleDriver = chipTitleStyleDriver;
    this.chipTitleStyleModel = chipTitleStyleModel;
    this.chipTitleStyleOil = chipTitleStyleOil;
    this.chipTitleStyleSelfNumber = chipTitleStyleSelfNumber;
    this.chipTitleStyleSpeed = chipTitleStyleSpeed;
    this.chipTitleStyleTemperature = chipTitleStyleTemperature;
    this.ivRotationGroup = ivRotationGroup;
    this.recyclerViewGroup = recyclerViewGroup;
    this.tgCarList = tgCarList;
    this.tgMapStyle = tgMapStyle;
    this.tgRefreshInterval = tgRefreshInterval;
    this.trMoreGroup = trMoreGroup;
    this.tvMoreGroup = tvMoreGroup;
  }

  /**
   * With a non-null root and attachToRoot true, the new tree is added to root; with a null root,
   * it has no parent. The default component is filled in, and the call goes to the four-argument
   * overload.
   */
  @NonNull
  public static LayoutBottomSheetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomSheetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.layout_bottom_sheet_map fixes the resource that is inflated. The explicit type
    // argument types the returned binding as this class.
    return ViewDataBinding.<LayoutBottomSheetMapBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_map, root, attachToRoot, component);
  }

  /**
   * The single-argument form never attaches the result to a parent, so the caller places the
   * returned root view itself.
   */
  @NonNull
  public static LayoutBottomSheetMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomSheetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot of false are fixed here, so the root view comes back
    // detached.
    return ViewDataBinding.<LayoutBottomSheetMapBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_map, null, false, component);
  }

  /**
   * This wraps a view tree that has already been inflated rather than creating one. The view
   * passed in should be the root of a layout_bottom_sheet_map tree.
   */
  public static LayoutBottomSheetMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomSheetMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for layout_bottom_sheet_map is a
    // LayoutBottomSheetMapBinding.
    return (LayoutBottomSheetMapBinding)bind(component, view, R.layout.layout_bottom_sheet_map);
  }
}
