/*
 * Base type for the item_report_oil binding. It holds the six text views of that layout and the
 * ReportFormInfo being shown, and its static methods create or attach a binding for that layout.
 * Every inflate overload ends in inflateInternal with R.layout.item_report_oil, and each bind
 * overload casts the result of bind for the same layout. The overloads that take no component pass
 * DataBindingUtil's default component. A subclass implements setData and fills the views.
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

public abstract class ItemReportOilBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ReportFormInfo mData;

    @NonNull
    public final TextView tvInfo1;
    @NonNull
    public final TextView tvInfo2;
    @NonNull
    public final TextView tvInfo3;
    @NonNull
    public final TextView tvInfo4;
    @NonNull
    public final TextView tvInfo5;
    @NonNull
    public final TextView tvInfo6;

    /**
     * The subclass passes 0 for _localFieldCount and supplies the six views in the order of the
     * parameters here.
     */
    protected ItemReportOilBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvInfo1
        , TextView tvInfo2
        , TextView tvInfo3
        , TextView tvInfo4
        , TextView tvInfo5
        , TextView tvInfo6
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
        this.tvInfo3 = tvInfo3;
        this.tvInfo4 = tvInfo4;
        this.tvInfo5 = tvInfo5;
        this.tvInfo6 = tvInfo6;
    }

    public abstract void setData(@Nullable ReportFormInfo Data);

    @Nullable
    public ReportFormInfo getData() {
        return mData;
    }

    @NonNull
    public static ItemReportOilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReportOilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // As with LayoutInflater.inflate, root supplies the layout parameters, and when
        // attachToRoot is true it also receives the inflated view.
        return ViewDataBinding.<ItemReportOilBinding>inflateInternal(inflater, R.layout.item_report_oil, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemReportOilBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReportOilBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a parent.
        return ViewDataBinding.<ItemReportOilBinding>inflateInternal(inflater, R.layout.item_report_oil, null, false, bindingComponent);
    }
    @NonNull
    public static ItemReportOilBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReportOilBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes that view is the root of an item_report_oil layout.
        return (ItemReportOilBinding)bind(bindingComponent, view, R.layout.item_report_oil);
    }
}
