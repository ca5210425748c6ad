/*
 * Holds the views of the report-oil layout: a root LinearLayout, an included report head, an info
 * text, a refresh layout and a recycler view. The public constructor has mapBindings walk the
 * inflated tree into a five-slot array, guided by the include and id tables from the static block.
 * The private constructor passes the typed slots to the superclass. The head keeps its own dirty
 * state, so invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on
 * this binding and then on the head, which keeps the two in step.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

/**
 * Nothing is bound by expression here; the head is a contained binding, rebound and invalidated
 * with this one.
 */
public class ActivityReportOilBindingImpl extends ActivityReportOilBinding  {

    /**
     * Sized to the binding's five slots, so the slot indices used by setIncludes must stay below
     * 5.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The head is included right under the root (slot 0) and takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The three arrays are read position by position (layout name, target slot, layout id), so
        // another include here would need an entry at the same index in each.
        sIncludes.setIncludes(0,
            new String[] {"layout_report_head"},
            new int[] {1},
            new int[] {R.layout.layout_report_head});
        // Maps each id to the slot where mapBindings stores the view. The casts in the private
        // constructor read slots 2, 3 and 4, so changing a number here without changing them
        // breaks the casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_info2, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReportOilBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the highest slot in use (4) plus one. A new id or include needs this
        // count and the IncludedLayouts size raised together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityReportOilBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field goes with flag 0 in the mapping below. Each argument is read from the
        // slot the tables gave it: head from 1, recycler from 4, refresh from 3 and info text from
        // 2.
        super(bindingComponent, root, 1
            , (com.alrivel.cyrotia.databinding.LayoutReportHeadBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Registers the head, which the superclass has just stored, as a child binding, so it must
        // come after super.
        setContainedBinding(this.head);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags and schedules the first rebind, so the head is bound without any call
        // from outside.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks this binding; flag 0 (0x1) is the head.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the head after this binding's own flag is set, so both report pending work
        // before requestRebind runs.
        head.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Returns early while this binding is dirty; otherwise the answer is whatever the
                // head reports.
                return true;
            }
        }
        return head.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and stores nothing, so callers always see the variable as handled.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the head the same owner, so anything inside it that is tied to a lifecycle follows
        // this screen.
        head.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever asks for a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock first, so an invalidation that arrives while the
            // head is binding is kept for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the head's pending bindings as part of this binding's pass.
        executeBindingsOn(head);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): head
        flag 1 (0x2L): null
    flag mapping end*/
}
