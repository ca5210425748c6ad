/*
 * Fills the ActivityPayCarBinding fields from a single walk of the inflated tree and keeps one
 * dirty word for rebind bookkeeping. The public constructor has mapBindings gather views into an
 * 8-slot array using sViewsWithIds. The private one hands the typed slots to the parent, tags the
 * root and marks the binding dirty. With no variables or observed fields, executeBindings only
 * clears the dirty word.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Nothing is bound by expression here; every view is reached through its id.
 */
public class ActivityPayCarBindingImpl extends ActivityPayCarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root takes slot 0, so the ids use slots 1 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_order_type, 1);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_number, 2);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tr_time, 3);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.btn_time_length, 4);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.recyclerView, 5);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_amount, 6);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.btn_commit, 7);
    }

    /**
     * Starts with all 64 bits set; the constructor's invalidateAll narrows it to 0x1,
     * executeBindings resets it to 0, and hasPendingBindings reports true while it is nonzero.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPayCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPayCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the ids, not parameter order: btnCommit reads slot 7 and tvOrderType slot
        // 1, matching the put calls above; 0 observed fields are declared.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TableRow) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's tag once mapping is done, then setRootTag stores this binding on the
        // root for later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored; true comes back for any id.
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
}
