/*
 * Base type for the item_reportform_driving binding. It holds the car number, start time, end time
 * and time length text views and the ReportFormInfo being shown. Every inflate overload ends in
 * inflateInternal with R.layout.item_reportform_driving, and each bind overload casts the result
 * of bind for that layout. The overloads that take no component use DataBindingUtil's default
 * component. A subclass implements setData and writes the views.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;

public abstract class ItemReportformDrivingBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ReportFormInfo mData;

    @NonNull
    public final TextView tvCarnumber;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvStartTime;
    @NonNull
    public final TextView tvTimeLength;

    /**
     * The parameters are named views in a fixed order. The subclass fills them from the view slots
     * and passes 0 for _localFieldCount.
     */
    protected ItemReportformDrivingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvCarnumber
        , TextView tvEndTime
        , TextView tvStartTime
        , TextView tvTimeLength
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCarnumber = tvCarnumber;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
        this.tvTimeLength = tvTimeLength;
    }

    public abstract void setData(@Nullable ReportFormInfo Data);

    @Nullable
    public ReportFormInfo getData() {
        return mData;
    }

    @NonNull
    public static ItemReportformDrivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReportformDrivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies the layout parameters, and when attachToRoot is true it also becomes the
        // parent of the inflated view.
        return ViewDataBinding.<ItemReportformDrivingBinding>inflateInternal(inflater, R.layout.item_reportform_driving, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemReportformDrivingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReportformDrivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached, with no parent, so the caller attaches the returned root.
        return ViewDataBinding.<ItemReportformDrivingBinding>inflateInternal(inflater, R.layout.item_reportform_driving, null, false, bindingComponent);
    }
    @NonNull
    public static ItemReportformDrivingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReportformDrivingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of an item_reportform_driving layout.
        return (ItemReportformDrivingBinding)bind(bindingComponent, view, R.layout.item_reportform_driving);
    }
}
