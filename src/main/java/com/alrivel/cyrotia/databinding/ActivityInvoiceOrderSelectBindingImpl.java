/*
 * Concrete binding for the order selection layout that only locates views. mapBindings fills six
 * slots: five views found by id, plus slot 0 for the root. The constructor passes all six to the
 * superclass, with the root serving as content. There are no variables, so setVariable,
 * onFieldChange and executeBindings do no binding work beyond keeping the dirty mask that
 * ViewDataBinding's rebind scheduling reads.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityInvoiceOrderSelectBindingImpl extends ActivityInvoiceOrderSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.toolbar, 1);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.refreshLayout, 2);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.recyclerView, 3);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_message, 4);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.bt_commit, 5);
    }

    /**
     * Starting at -1 marks everything pending until the first pass; invalidateAll narrows it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityInvoiceOrderSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityInvoiceOrderSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // content is the root view from slot 0, so only its mapping tag needs clearing before
        // setRootTag.
        this.content.setTag(null);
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
        // Reports true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the mask is the whole pass; after it, hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
