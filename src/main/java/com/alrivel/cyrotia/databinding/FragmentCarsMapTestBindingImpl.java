/*
 * Fills the eighteen view fields of the cars map test binding from a single walk of the inflated
 * tree, with no data bound. The public constructor passes sViewsWithIds to mapBindings, which
 * returns an array holding the root at index 0 and each listed id at its mapped slot. The private
 * constructor casts each slot to its widget type and passes it to the parent in field order.
 * mDirtyFlags is shared under a lock on this: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings clears it.
 */
package com.alrivel.cyrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class FragmentCarsMapTestBindingImpl extends FragmentCarsMapTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put gives an id its array slot, for example R.id.btn_detail goes to slot 16, and
        // slot 0 is left for the root.
        sViewsWithIds.put(R.id.cl, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.view_location, 3);
        sViewsWithIds.put(R.id.view_refresh, 4);
        sViewsWithIds.put(R.id.view_road_condition, 5);
        sViewsWithIds.put(R.id.view_car_info, 6);
        sViewsWithIds.put(R.id.tv_car_number, 7);
        sViewsWithIds.put(R.id.tv_self_number, 8);
        sViewsWithIds.put(R.id.tv_gps_time, 9);
        sViewsWithIds.put(R.id.cb_monitor, 10);
        sViewsWithIds.put(R.id.tv_speed, 11);
        sViewsWithIds.put(R.id.tv_direction, 12);
        sViewsWithIds.put(R.id.tv_mileage, 13);
        sViewsWithIds.put(R.id.tv_address, 14);
        sViewsWithIds.put(R.id.btn_track, 15);
        sViewsWithIds.put(R.id.btn_detail, 16);
        sViewsWithIds.put(R.id.btn_video, 17);
        sViewsWithIds.put(R.id.btn_zoom, 18);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCarsMapTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots means 18 mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentCarsMapTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is that of the parent's fields, not of the slots. For example, the first
        // argument is the btnDetail Button, taken from slot 16.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.CheckBox) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            );
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tagging the root with this binding lets a later bind on the same view find this
        // instance.
        setRootTag(root);
        // Starts with one pending pass, because the field initializer's all-ones value is replaced
        // by 0x1 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check is made while holding the lock that executeBindings uses, so a clear in
            // progress is not seen halfway.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and its value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered, no change needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
