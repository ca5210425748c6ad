/*
 * Exposes the views of the layout_bottom_sheet_cars layout resource as public final fields:
 * buttons, four toggle groups, a toggle button, a RecyclerView, a table row with a text view, and
 * an image view. The static inflate methods build a new view tree from that resource through
 * ViewDataBinding.inflateInternal, while bind wraps a view tree that already exists. Both return
 * an instance of a concrete subclass, because this class is abstract and only its protected
 * constructor fills the fields. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, so both paths
 * end in the same library call.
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
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.alrivel.cyrotia.R;

/**
 * This class holds all view bindings from res/layout/layout_bottom_sheet_cars.xml
 */
public abstract class LayoutBottomSheetCarsBinding extends ViewDataBinding {

	/**
	 * Each view field is final and set exactly once in the constructor, so a caller keeps the same
	 * widget objects for the life of the binding. There are no setters and no bound variables to
	 * go with them.
	 */
	public final Button btManage;



	public final Button btReset;



	public final Button btnCancelMonitorAll;



	public final Button btnCarListAll;



	public final Button btnCarListMonitor;



	public final Button btnGroupCompany;



	public final Button btnGroupDept;



	public final Button btnGroupMyCar;



	public final Button btnGroupStatus;



	public final Button btnMonitorAll;



	public final Button btnMyCars;



	public final Button btnRefreshCars;



	public final Button btnRefreshInterval15s;



	public final Button btnRefreshInterval30s;



	public final Button btnRefreshInterval45s;



	public final Button btnRefreshInterval60s;



	public final MaterialButton btnShowDefault;



	public final MaterialButton btnShowDeviceName;



	public final Button btnSortCarNumber;



	public final Button btnSortSelfNumber;



	public final ImageView ivRotationGroup;



	public final RecyclerView recyclerViewGroup;



	public final AppCompatToggleButton tbListDefaultStatus;



	public final MaterialButtonToggleGroup tgCarList;



	public final MaterialButtonToggleGroup tgGroupType;



	public final MaterialButtonToggleGroup tgRefreshInterval;



	public final MaterialButtonToggleGroup tgSortType;



	public final TableRow trMoreGroup;



	public final TextView tvMoreGroup;

  /**
   * The view parameters after _localFieldCount follow the alphabetical order of the field
   * declarations, not the order of the views in the layout. A subclass must pass each view in
   * exactly its own slot, because swapping two Button arguments would still compile and would bind
   * the wrong widget to a field.
   */
  protected LayoutBottomSheetCarsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button btManage, Button btReset, Button btnCancelMonitorAll, Button btnCarListAll
      , Button btnCarListMonitor, Button btnGroupCompany, Button btnGroupDept, Button btnGroupMyCar
      , Button btnGroupStatus, Button btnMonitorAll, Button btnMyCars, Button btnRefreshCars
      , Button btnRefreshInterval15s, Button btnRefreshInterval30s, Button btnRefreshInterval45s
      , Button btnRefreshInterval60s, MaterialButton btnShowDefault, MaterialButton btnShowDeviceName
      , Button btnSortCarNumber, Button btnSortSelfNumber, ImageView ivRotationGroup
      , RecyclerView recyclerViewGroup, AppCompatToggleButton tbListDefaultStatus
      , MaterialButtonToggleGroup tgCarList, MaterialButtonToggleGroup tgGroupType
      , MaterialButtonToggleGroup tgRefreshInterval, MaterialButtonToggleGroup tgSortType
      , TableRow trMoreGroup, TextView tvMoreGroup) {
    // The parent constructor receives the component, the root view and the number of observable
    // local fields it should track. The view fields are stored only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.btManage = btManage;
    this.btReset = btReset;
    this.btnCancelMonitorAll = btnCancelMonitorAll;
    this.btnCarListAll = btnCarListAll;
    this.btnCarListMonitor = btnCarListMonitor;
    this.btnGroupCompany = btnGroupCompany;
    this.btnGroupDept = btnGroupDept;
    this.btnGroupMyCar = btnGroupMyCar;
    this.btnGroupStatus = btnGroupStatus;
    this.btnMonitorAll = btnMonitorAll;
    this.btnMyCars = btnMyCars;
    this.btnRefreshCars = btnRefreshCars;
    this.btnRefreshInterval15s = btnRefreshInterval15s;
    this.btnRefreshInterval30s = btnRefreshInterval30s;
    this.btnRefreshInterval45s = btnRefreshInterval45s;
    this.btnRefreshInterval60s = btnRefreshInterval60s;
    this.btnShowDefault = btnShowDefault;
    this.btnShowDeviceName = btnShowDeviceName;
    this.btnSortCarNumber = btnSortCarNumber;
    this.btnSortSelfNumber = btnSortSelfNumber;
    this.ivRotationGroup = ivRotationGroup;
    this.recyclerViewGroup = recyclerViewGroup;
    this.tbListDefaultStatus = tbListDefaultStatus;
    this.tgCarList = tgCarList;
    this.tgGroupType = tgGroupType;
    this.tgRefreshInterval = tgRefreshInterval;
    this.tgSortType = tgSortType;
    this.trMoreGroup = trMoreGroup;
    this.tvMoreGroup = tvMoreGroup;
  }

  /**
   * When root is non-null and attachToRoot is true, the inflated tree is added to root. When root
   * is null, the tree has no parent. The default component is supplied here, so this gives the
   * same result as calling the four-argument overload with that component.
   */
  @NonNull
  public static LayoutBottomSheetCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomSheetCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.layout_bottom_sheet_cars fixes which resource is inflated. The explicit type
    // argument on inflateInternal types the returned binding as this class.
    return ViewDataBinding.<LayoutBottomSheetCarsBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_cars, root, attachToRoot, component);
  }

  /**
   * This single-argument form never attaches the result to a parent; the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static LayoutBottomSheetCarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomSheetCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot of false are fixed here, so the binding's root view stays
    // detached until the caller places it somewhere.
    return ViewDataBinding.<LayoutBottomSheetCarsBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_cars, null, false, component);
  }

  /**
   * This wraps a view tree that has already been inflated instead of creating a new one. The view
   * passed in is expected to be the root of a layout_bottom_sheet_cars tree.
   */
  public static LayoutBottomSheetCarsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomSheetCarsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding that the library returns for this layout id being a
    // LayoutBottomSheetCarsBinding.
    return (LayoutBottomSheetCarsBinding)bind(component, view, R.layout.layout_bottom_sheet_cars);
  }
}
