/*
 * Base type for the item_reportform_parkingdetail binding. It holds an ImageView, five text views
 * and the ReportFormInfo being shown. Every inflate overload ends in inflateInternal with
 * R.layout.item_reportform_parkingdetail, and each bind overload casts the result of bind for that
 * layout. The overloads that take no component use DataBindingUtil's default component. A subclass
 * implements setData and writes the text views.
 */
package com.alrivel.cyrotia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;

public abstract class ItemReportformParkingdetailBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ReportFormInfo mData;

    /**
     * The subclass never writes to ivHeat. It is held so callers can reach the image view.
     */
    @NonNull
    public final ImageView ivHeat;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCarnumber;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTimeIn;
    @NonNull
    public final TextView tvTimeOut;

    /**
     * The subclass passes 0 for _localFieldCount and maps each of these views from a numbered
     * slot.
     */
    protected ItemReportformParkingdetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivHeat
        , TextView tvAddress
        , TextView tvCarnumber
        , TextView tvTime
        , TextView tvTimeIn
        , TextView tvTimeOut
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHeat = ivHeat;
        this.tvAddress = tvAddress;
        this.tvCarnumber = tvCarnumber;
        this.tvTime = tvTime;
        this.tvTimeIn = tvTimeIn;
        this.tvTimeOut = tvTimeOut;
    }

    public abstract void setData(@Nullable ReportFormInfo Data);

    @Nullable
    public ReportFormInfo getData() {
        return mData;
    }

    @NonNull
    public static ItemReportformParkingdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReportformParkingdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies the layout parameters, and when attachToRoot is true it also receives the
        // inflated view.
        return ViewDataBinding.<ItemReportformParkingdetailBinding>inflateInternal(inflater, R.layout.item_reportform_parkingdetail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemReportformParkingdetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReportformParkingdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the returned view
        // itself.
        return ViewDataBinding.<ItemReportformParkingdetailBinding>inflateInternal(inflater, R.layout.item_reportform_parkingdetail, null, false, bindingComponent);
    }
    @NonNull
    public static ItemReportformParkingdetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReportformParkingdetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view is the root of an item_reportform_parkingdetail layout.
        return (ItemReportformParkingdetailBinding)bind(bindingComponent, view, R.layout.item_reportform_parkingdetail);
    }
}
