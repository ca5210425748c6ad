/*
 * Holds the bind-mobile dialog's root FrameLayout and four views reached by id: a close icon, a
 * content LinearLayout, a title text and a bind button. mapBindings fills a five-slot array from
 * sViewsWithIds, and the private constructor casts each slot for the superclass and keeps the
 * root. One dirty bit tracks a pending rebind. Nothing is bound or observed, so executeBindings
 * only clears that bit and setVariable takes any id without effect.
 */
package com.alrivel.cyrotia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogBindMobileBindingImpl extends DialogBindMobileBinding  {

    /**
     * Null tells mapBindings that this layout includes no other layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the ids use slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.iv_close, 1);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.view_content, 2);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.tv_title, 3);
        sViewsWithIds.put(com.alrivel.cyrotia.R.id.btn_bind, 4);
    }

    /**
     * The root view taken from slot 0, kept typed so its layout tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public DialogBindMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogBindMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order, not the slot order: button from 4, close icon
        // from 1, title from 3, content from 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings read from the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only while the flag is set; there is no child binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing it.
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
            // Clearing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
}
