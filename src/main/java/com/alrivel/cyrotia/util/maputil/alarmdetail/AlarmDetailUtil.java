/*
 * Fronts the alarm-detail map by choosing the AMap or Baidu helper once and forwarding each call
 * to it. The constructor first pushes the stored API key into the matching SDK, then builds only
 * the helper for the stored map type, leaving the other null. If the stored type is neither GAO_DE
 * nor BAI_DU, no helper exists and every method does nothing.
 */
package com.alrivel.cyrotia.util.maputil.alarmdetail;

import androidx.lifecycle.Lifecycle;

import com.amap.api.maps.TextureMapView;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.maputil.MapUtil;

import java.util.List;

public class AlarmDetailUtil {


    private AlarmDetailBaiduUtil alarmDetailBaiduUtil;
    private AlarmDetailGaodeUtil alarmDetailGaodeUtil;
    private final int mapShowType;

    /**
     * Both views must be passed, though only the one for the stored type is used.
     */
    public AlarmDetailUtil(TextureMapView mapViewGaode, com.baidu.mapapi.map.TextureMapView mapViewBaidu,Lifecycle lifecycle) {
        // Sets the SDK key before either helper touches its map view.
        MapUtil.setMapKey();
        mapShowType = MapUtil.getMapShowType();
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                alarmDetailGaodeUtil=new AlarmDetailGaodeUtil(mapViewGaode,lifecycle);
                break;
            case MapUtil.BAI_DU:
                alarmDetailBaiduUtil=new AlarmDetailBaiduUtil(mapViewBaidu,lifecycle);
                break;
        }
    }

    /**
     * 添加开始marker
     * @param infoBean
     */
    public void addStartMarker(AlarmInfo infoBean) {
        // The type read at construction is used, so the call always reaches the helper that was
        // created.
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                alarmDetailGaodeUtil.addStartMarker(infoBean);
                break;
            case MapUtil.BAI_DU:
                alarmDetailBaiduUtil.addStartMarker(infoBean);
                break;
        }
    }

    /**
     * 启动轨迹
     */
    public void startWayPoints(List<PackInfo> gpsInfoList) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                alarmDetailGaodeUtil.startWayPoints(gpsInfoList);
                break;
            case MapUtil.BAI_DU:
                alarmDetailBaiduUtil.startWayPoints(gpsInfoList);
                break;
        }

    }

    /**
     * 清除地图覆盖物
     */
    public void mapClear() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                alarmDetailGaodeUtil.mapClear();
                break;
            case MapUtil.BAI_DU:
                alarmDetailBaiduUtil.mapClear();
                break;
        }
    }


    public void setOnMapClickListener(OnMapClickListener onMapClickListener){
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                // The method reference adapts this class's listener to the helper's own
                // OnMapClickListener interface.
                alarmDetailGaodeUtil.setOnMapClickListener(onMapClickListener::click);
                break;
            case MapUtil.BAI_DU:
                alarmDetailBaiduUtil.setOnMapClickListener(onMapClickListener::click);
                break;
        }
    }

    public interface OnMapClickListener{
        void click();
    }



}
