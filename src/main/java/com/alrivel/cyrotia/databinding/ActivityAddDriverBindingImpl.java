/*
 * Wires the activity_add_driver view tree into the fields of ActivityAddDriverBinding and runs the
 * binding lifecycle for a class with no variables or observed fields. The public constructor has
 * mapBindings walk the tree into a 41-slot array. Views with ids go to the slots listed in
 * sViewsWithIds, and the root and an id-less TableRow go to slots 0 and 1. The private constructor
 * then casts each slot into the matching superclass parameter. mDirtyFlags, guarded by the
 * instance lock, records whether a rebind is pending: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it without touching any view.
 */
package com.alrivel.cyrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class ActivityAddDriverBindingImpl extends ActivityAddDriverBinding  {

    /**
     * Null because there are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.et_name maps to
        // 16, so bindings[16] is cast to ClearEditText and passed as etName. Slots 0 and 1 are
        // missing because those views are reached through their tags, which the constructor later
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_add_phone, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.llt_status, 4);
        sViewsWithIds.put(R.id.tv_driving, 5);
        sViewsWithIds.put(R.id.tv_status, 6);
        sViewsWithIds.put(R.id.btn_restart, 7);
        sViewsWithIds.put(R.id.ll_info, 8);
        sViewsWithIds.put(R.id.ll_del_license1, 9);
        sViewsWithIds.put(R.id.iv_positive_license1, 10);
        sViewsWithIds.put(R.id.ll_del_license2, 11);
        sViewsWithIds.put(R.id.iv_positive_license2, 12);
        sViewsWithIds.put(R.id.ll_del_qualifications, 13);
        sViewsWithIds.put(R.id.iv_positive_qualifications, 14);
        sViewsWithIds.put(R.id.rcv, 15);
        sViewsWithIds.put(R.id.et_name, 16);
        sViewsWithIds.put(R.id.et_phone, 17);
        sViewsWithIds.put(R.id.et_driver_number, 18);
        sViewsWithIds.put(R.id.tr_models, 19);
        sViewsWithIds.put(R.id.tv_models, 20);
        sViewsWithIds.put(R.id.et_employed_number, 21);
        sViewsWithIds.put(R.id.et_agency, 22);
        sViewsWithIds.put(R.id.tr_sex, 23);
        sViewsWithIds.put(R.id.tv_sex, 24);
        sViewsWithIds.put(R.id.et_nationality, 25);
        sViewsWithIds.put(R.id.et_family_address, 26);
        sViewsWithIds.put(R.id.tr_birthday, 27);
        sViewsWithIds.put(R.id.tv_birthday, 28);
        sViewsWithIds.put(R.id.tr_issueDate, 29);
        sViewsWithIds.put(R.id.tv_issueDate, 30);
        sViewsWithIds.put(R.id.tr_beginDate, 31);
        sViewsWithIds.put(R.id.tv_beginDate, 32);
        sViewsWithIds.put(R.id.tr_effectiveDate, 33);
        sViewsWithIds.put(R.id.tv_effectiveDate, 34);
        sViewsWithIds.put(R.id.et_vice_number, 35);
        sViewsWithIds.put(R.id.cb_isAuth, 36);
        sViewsWithIds.put(R.id.tr_status, 37);
        sViewsWithIds.put(R.id.tv_status_list, 38);
        sViewsWithIds.put(R.id.tv_message, 39);
        sViewsWithIds.put(R.id.bt_commit, 40);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TableRow mboundView1;

    public ActivityAddDriverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the slot count: 39 id-mapped views in slots 2 to 40, plus slots 0 and 1. A smaller
        // count would leave no room for index 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityAddDriverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed, which matches onFieldChange always
        // returning false. The arguments must follow the superclass parameter order and the
        // indexes in sViewsWithIds, or a field gets the wrong view or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[36]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[22]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[18]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[21]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[26]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[16]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[25]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[17]
            , (com.alrivel.cyrotia.view.ClearEditText) bindings[35]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TableRow) bindings[31]
            , (android.widget.TableRow) bindings[27]
            , (android.widget.TableRow) bindings[33]
            , (android.widget.TableRow) bindings[29]
            , (android.widget.TableRow) bindings[19]
            , (android.widget.TableRow) bindings[23]
            , (android.widget.TableRow) bindings[37]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[38]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the marker tag used to find this view during mapping, which frees the tag for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TableRow) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later bind or DataBindingUtil.getBinding on the
        // same root returns this instance instead of mapping the tree again.
        setRootTag(root);
        // Leaves a rebind pending and schedules executeBindings, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x1 is the only bit this class ever sets after
                // construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId without storing anything, because this class has no
        // variable field to assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
