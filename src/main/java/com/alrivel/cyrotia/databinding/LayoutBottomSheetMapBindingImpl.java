/*
 * Concrete binding for layout_bottom_sheet_map. The public constructor calls mapBindings, which
 * collects 36 views into an array indexed by the slot numbers in sViewsWithIds; the private
 * constructor casts each slot into the parent's constructor parameters and then requests the first
 * rebind. There are no variables or bound expressions, so rebinding only clears the single dirty
 * bit set by invalidateAll. The dirty flag is read and written under the object's own lock in
 * invalidateAll, hasPendingBindings and executeBindings, so a check from another thread sees a
 * consistent value.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class LayoutBottomSheetMapBindingImpl extends LayoutBottomSheetMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With sIncludes null, mapBindings has no included layouts to resolve.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put assigns a view id to a slot in the bindings array. Slots 1 through 35 are used
        // without gaps, and slot 0 is the root view.
        sViewsWithIds.put(R.id.bt_reset, 1);
        sViewsWithIds.put(R.id.bt_manage, 2);
        sViewsWithIds.put(R.id.recyclerView_group, 3);
        sViewsWithIds.put(R.id.tr_more_group, 4);
        sViewsWithIds.put(R.id.tv_more_group, 5);
        sViewsWithIds.put(R.id.iv_rotation_group, 6);
        sViewsWithIds.put(R.id.tg_car_list, 7);
        sViewsWithIds.put(R.id.btn_car_list_all, 8);
        sViewsWithIds.put(R.id.btn_car_list_monitor, 9);
        sViewsWithIds.put(R.id.chip_group_car_style, 10);
        sViewsWithIds.put(R.id.chip_car_style_arrow, 11);
        sViewsWithIds.put(R.id.chip_car_style_car, 12);
        sViewsWithIds.put(R.id.chip_car_style_truck, 13);
        sViewsWithIds.put(R.id.chip_car_style_cement, 14);
        sViewsWithIds.put(R.id.chip_car_style_electric, 15);
        sViewsWithIds.put(R.id.chip_car_style_bicycle, 16);
        sViewsWithIds.put(R.id.chip_car_style_ferry, 17);
        sViewsWithIds.put(R.id.chip_group_title_style, 18);
        sViewsWithIds.put(R.id.chip_title_style_car_number, 19);
        sViewsWithIds.put(R.id.chip_title_style_self_number, 20);
        sViewsWithIds.put(R.id.chip_title_style_driver, 21);
        sViewsWithIds.put(R.id.chip_title_style_model, 22);
        sViewsWithIds.put(R.id.chip_title_style_speed, 23);
        sViewsWithIds.put(R.id.chip_title_style_oil, 24);
        sViewsWithIds.put(R.id.chip_title_style_temperature, 25);
        sViewsWithIds.put(R.id.tg_refresh_interval, 26);
        sViewsWithIds.put(R.id.btn_refresh_interval_15s, 27);
        sViewsWithIds.put(R.id.btn_refresh_interval_30s, 28);
        sViewsWithIds.put(R.id.btn_refresh_interval_45s, 29);
        sViewsWithIds.put(R.id.btn_refresh_interval_60s, 30);
        sViewsWithIds.put(R.id.tg_map_style, 31);
        sViewsWithIds.put(R.id.btn_map_normal, 32);
        sViewsWithIds.put(R.id.btn_map_bus, 33);
        sViewsWithIds.put(R.id.btn_map_night, 34);
        sViewsWithIds.put(R.id.btn_map_satellite, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutBottomSheetMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 36 is the root slot 0 plus the 35 id slots. A new id slot needs this count
        // raised, or the array will be too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private LayoutBottomSheetMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. Each index is the slot that sViewsWithIds gives
        // that view's id: the fifth view parameter, btnMapBus, receives bindings[33] because
        // R.id.btn_map_bus maps to 33, and chipCarStyleBicycle receives bindings[16]. A view whose
        // type differs from its cast makes construction throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[33]
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[30]
            , (com.google.android.material.chip.Chip) bindings[11]
            , (com.google.android.material.chip.Chip) bindings[16]
            , (com.google.android.material.chip.Chip) bindings[12]
            , (com.google.android.material.chip.Chip) bindings[14]
            , (com.google.android.material.chip.Chip) bindings[15]
            , (com.google.android.material.chip.Chip) bindings[17]
            , (com.google.android.material.chip.Chip) bindings[13]
            , (com.google.android.material.chip.ChipGroup) bindings[10]
            , (com.google.android.material.chip.ChipGroup) bindings[18]
            , (com.google.android.material.chip.Chip) bindings[19]
            , (com.google.android.material.chip.Chip) bindings[21]
            , (com.google.android.material.chip.Chip) bindings[22]
            , (com.google.android.material.chip.Chip) bindings[24]
            , (com.google.android.material.chip.Chip) bindings[20]
            , (com.google.android.material.chip.Chip) bindings[23]
            , (com.google.android.material.chip.Chip) bindings[25]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[7]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[31]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[26]
            , (android.widget.TableRow) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root LinearLayout. Its plain tag is cleared, and setRootTag then
        // associates this binding with root, so a later lookup of the binding from the view finds
        // this instance.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This comes last so the rebind is requested only once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There are no variables, so one bit is enough, and a plain assignment replaces
                // whatever value was there before.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction until executeBindings runs, because the
            // constructor leaves the flag at 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every variableId gets the same treatment: nothing is stored, and
        // true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag is the whole rebind; afterwards,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
