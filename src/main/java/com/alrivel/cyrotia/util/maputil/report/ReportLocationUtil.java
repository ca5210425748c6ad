/*
 * Sets the map SDK key, then builds the report-location helper for the current map type with the
 * matching MapView. The helper does all its setup in its constructor, so no reference to it is
 * kept.
 */
package com.alrivel.cyrotia.util.maputil.report;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.MapView;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;
import com.alrivel.cyrotia.util.maputil.MapUtil;

public class ReportLocationUtil {

    public ReportLocationUtil(FragmentActivity activity,
                              MapView mapViewGaode,
                              com.baidu.mapapi.map.MapView mapViewBaidu,
                              ReportFormInfo carFlameout) {
        //设置key
        MapUtil.setMapKey();

        // Only the MapView for the selected type is used. Any other type leaves the map
        // unconfigured.
        switch (MapUtil.getMapShowType()) {
            case MapUtil.GAO_DE:
                //高德地图
                new ReportLocationGaodeUtil(activity,mapViewGaode,carFlameout);
                break;
            case MapUtil.BAI_DU:
                //百度地图
                new ReportLocationBaiduUtil(activity,mapViewBaidu,carFlameout);
                break;
            default:
                break;
        }
    }
}
