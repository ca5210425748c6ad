// Stand-in for Baidu Map SDK (com.baidu.mapapi.search.route.RoutePlanSearch): there is no route service here,
// so a driving search answers, on the main thread as the SDK does, that no route was found.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null) return false;
        OnGetRoutePlanResultListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(
                () -> l.onGetDrivingRouteResult(new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND)));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
