/*
 * Connects an inflated alarm-handling layout to typed view fields, with no data bound, so each
 * binding pass only clears a dirty flag. The public constructor lets mapBindings walk the view
 * tree once and gather the root and each id listed in sViewsWithIds into an array. The private
 * constructor then casts that array and hands it to the parent. invalidateAll, hasPendingBindings
 * and executeBindings share mDirtyFlags under a lock on this: invalidateAll sets it to 0x1 and
 * schedules a rebind, and executeBindings later resets it to 0.
 */
package com.alrivel.cyrotia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;

public class FragmentAlarmHandleBindingImpl extends FragmentAlarmHandleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 reserved for the root,
        // so the slots here run from 1 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_person_type, 1);
        sViewsWithIds.put(R.id.tv_person_type, 2);
        sViewsWithIds.put(R.id.rg_alarm_check, 3);
        sViewsWithIds.put(R.id.rb_alarm_true, 4);
        sViewsWithIds.put(R.id.rb_alarm_false, 5);
        sViewsWithIds.put(R.id.view_tts, 6);
        sViewsWithIds.put(R.id.et_tts, 7);
        sViewsWithIds.put(R.id.rv_tts, 8);
        sViewsWithIds.put(R.id.view_handle_type, 9);
        sViewsWithIds.put(R.id.cg_handle_type, 10);
        sViewsWithIds.put(R.id.view_audio_talk, 11);
        sViewsWithIds.put(R.id.bt_audio_talk, 12);
        sViewsWithIds.put(R.id.et_opinion, 13);
        sViewsWithIds.put(R.id.rv_content, 14);
        sViewsWithIds.put(R.id.btn_commit, 15);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentAlarmHandleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 16 is the 15 mapped slots plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAlarmHandleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, and the arguments follow the parent's parameter order rather
        // than slot order, which is why slot 12 comes first and slot 15 second.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.Button) bindings[15]
            , (com.google.android.material.chip.ChipGroup) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[7]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TableRow) bindings[11]
            , (android.widget.TableRow) bindings[9]
            , (android.widget.TableRow) bindings[1]
            , (android.widget.TableRow) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pass pending, so hasPendingBindings reports true until the scheduled
        // executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, since 0x1 is the only bit any method here sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing, and reports true.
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
