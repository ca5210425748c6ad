/*
 * Shows one report record's position on a map, using either an AMap or a Baidu map view depending
 * on MapUtil.getMapShowType. The view is created in code and added to the ll container.
 * ReportLocationUtil then receives both view fields and the ReportFormInfo from the Intent to do
 * the drawing. Of the two views, only the AMap one gets onCreate and onSaveInstanceState forwarded
 * by this activity.
 */
package com.alrivel.cyrotia.activity.report;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MapView;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;
import com.alrivel.cyrotia.util.maputil.MapUtil;
import com.alrivel.cyrotia.util.maputil.report.ReportLocationUtil;

/**
 * Description:报表位置界面
 */
public class ReportLocationActivity extends CommonBarActivity {

    //百度地图
    private MapView mMapViewBaidu;
    //高德地图
    private com.amap.api.maps.MapView mMapViewGaode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建地图
        setupMap(savedInstanceState);
    }

    @Override
    protected String getToolBarTitle() {
        return "位置";
    }

    private void setupMap(Bundle savedInstanceState) {
        LinearLayout ll = findViewById(R.id.ll);
        int mapType = MapUtil.getMapShowType();
        // GAO_DE uses the AMap view, anything else uses Baidu. Only one field is non-null, and
        // both are handed to ReportLocationUtil.
        if (mapType == MapUtil.GAO_DE) {//高德地图
            mMapViewGaode = new com.amap.api.maps.MapView(this);
            ll.addView(mMapViewGaode);
            // The AMap view is given the saved state right after it is added, before
            // ReportLocationUtil uses it.
            mMapViewGaode.onCreate(savedInstanceState);
        } else {
            mMapViewBaidu = new MapView(this);
            ll.addView(mMapViewBaidu);
        }
        ReportFormInfo reportFormInfo = getIntent().getParcelableExtra("Object");
        // The instance is not kept; all of its work is started from the constructor.
        new ReportLocationUtil(this, mMapViewGaode, mMapViewBaidu, reportFormInfo);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapViewGaode != null) {
            // Only the AMap view is given the outgoing state; the Baidu view is not told.
            mMapViewGaode.onSaveInstanceState(outState);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_location;
    }
}
