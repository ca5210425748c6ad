/*
 * Concrete binding for layout_bottom_sheet_cars. The public constructor calls mapBindings, which
 * walks the root view and collects 30 views into an array indexed by the slot numbers in
 * sViewsWithIds; the private constructor then casts each slot and hands it to the parent. The
 * layout has no variables or bound expressions, so the dirty flag only records that a rebind was
 * requested: invalidateAll sets it, requestRebind schedules executeBindings, and executeBindings
 * clears it. invalidateAll, hasPendingBindings and executeBindings all touch mDirtyFlags while
 * holding the object's own lock.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class LayoutBottomSheetCarsBindingImpl extends LayoutBottomSheetCarsBinding  {

    /**
     * sIncludes stays null, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put maps a view id to its slot in the bindings array. The slots run from 1 to 29
        // without gaps, and slot 0 is left for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_monitor_all, 1);
        sViewsWithIds.put(R.id.btn_cancel_monitor_all, 2);
        sViewsWithIds.put(R.id.bt_reset, 3);
        sViewsWithIds.put(R.id.bt_manage, 4);
        sViewsWithIds.put(R.id.recyclerView_group, 5);
        sViewsWithIds.put(R.id.tr_more_group, 6);
        sViewsWithIds.put(R.id.tv_more_group, 7);
        sViewsWithIds.put(R.id.iv_rotation_group, 8);
        sViewsWithIds.put(R.id.tg_car_list, 9);
        sViewsWithIds.put(R.id.btn_car_list_all, 10);
        sViewsWithIds.put(R.id.btn_car_list_monitor, 11);
        sViewsWithIds.put(R.id.tb_list_default_status, 12);
        sViewsWithIds.put(R.id.tg_group_type, 13);
        sViewsWithIds.put(R.id.btn_group_company, 14);
        sViewsWithIds.put(R.id.btn_group_dept, 15);
        sViewsWithIds.put(R.id.btn_group_status, 16);
        sViewsWithIds.put(R.id.btn_group_my_car, 17);
        sViewsWithIds.put(R.id.btn_show_default, 18);
        sViewsWithIds.put(R.id.btn_show_device_name, 19);
        sViewsWithIds.put(R.id.tg_sort_type, 20);
        sViewsWithIds.put(R.id.btn_sort_car_number, 21);
        sViewsWithIds.put(R.id.btn_sort_self_number, 22);
        sViewsWithIds.put(R.id.tg_refresh_interval, 23);
        sViewsWithIds.put(R.id.btn_refresh_interval_15s, 24);
        sViewsWithIds.put(R.id.btn_refresh_interval_30s, 25);
        sViewsWithIds.put(R.id.btn_refresh_interval_45s, 26);
        sViewsWithIds.put(R.id.btn_refresh_interval_60s, 27);
        sViewsWithIds.put(R.id.btn_refresh_cars, 28);
        sViewsWithIds.put(R.id.btn_my_cars, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutBottomSheetCarsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 30 is the root slot 0 plus the 29 id slots. Any new slot added to sViewsWithIds
        // must raise this count, or the array will be too short for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private LayoutBottomSheetCarsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, meaning no observable fields are tracked. Each index
        // comes from sViewsWithIds: btManage is the first view parameter and R.id.bt_manage was
        // put at slot 4, so bindings[4] goes first, and btReset takes bindings[3]. If the view at
        // an id has a different type, its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[27]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[22]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatToggleButton) bindings[12]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[9]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[13]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[23]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[20]
            , (android.widget.TableRow) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 holds the root LinearLayout. Its plain tag is cleared, and setRootTag then
        // associates this binding with root, so later lookups of the binding from the view find
        // this instance.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last, so the first rebind is requested only after every field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is ever used because there are no variables, so a plain assignment
                // is enough here, with no need to combine it with earlier bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction until the scheduled executeBindings has run,
            // because the constructor's invalidateAll leaves the flag at 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every variableId gets the same treatment: nothing is
        // stored, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag is all a rebind does;
            // after that, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
