/*
 * A facade over the AMap and Baidu car-map helpers that picks one of them from MapUtil's show
 * type. The constructor sets the map key, reads the type once and builds only the matching
 * delegate with its own map view. It also installs relay listeners that forward the delegate's
 * clicks to this class's listener fields. Each public method switches on the stored type and
 * forwards to that delegate, and for an unknown type the switch-based methods do nothing.
 */
package com.alrivel.cyrotia.util.maputil.cars;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.amap.api.maps.TextureMapView;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.maputil.MapUtil;

import java.util.Collection;

public class MapCarsUtil {

    /**
     * Only one of these two fields is assigned, chosen by mapShowType.
     */
    private MapCarsGaodeUtil mapCarsGaodeUtil;
    private MapCarsBaiduUtil mapCarsBaiduUtil;
    /**
     * Read at event time by the relays installed in the constructor, so these can be set after
     * construction.
     */
    private OnClusterClickListener clusterClickListener;
    private OnMapClickListener onMapClickListener;
    private final int mapShowType;

    /**
     * The fragment and the Baidu view go only to the Baidu delegate, and the AMap view goes only
     * to the AMap delegate. The map key is set before either delegate is built.
     */
    public MapCarsUtil(Fragment fragment, Lifecycle lifecycle, TextureMapView textureMapView,com.baidu.mapapi.map.TextureMapView mapView) {
        MapUtil.setMapKey();
        // Every method uses the show type read here, so calls always reach the delegate built
        // for it. With any other value no delegate is built.
        mapShowType = MapUtil.getMapShowType();
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil = new MapCarsGaodeUtil(lifecycle,textureMapView);
                // The relay checks for a listener on each click, so clicks are dropped until
                // setOnClusterClickListener is called.
                mapCarsGaodeUtil.setOnClusterClickListener(info -> {
                    if (clusterClickListener != null) {
                        clusterClickListener.onClick(info);
                    }
                });
                mapCarsGaodeUtil.setOnMapClickListener(() -> {
                    if (onMapClickListener != null) {
                        onMapClickListener.click();
                    }
                });
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil = new MapCarsBaiduUtil(fragment,lifecycle,mapView);
                mapCarsBaiduUtil.setOnClusterClickListener(info -> {
                    if (clusterClickListener != null) {
                        clusterClickListener.onClick(info);
                    }
                });
                mapCarsBaiduUtil.setOnMapClickListener(() -> {
                    if (onMapClickListener != null) {
                        onMapClickListener.click();
                    }
                });
                break;
        }
    }

    /**
     * 清除覆盖物
     */
    public void overlayClear() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.overlayClear();
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.overlayClear();
                break;
        }
    }

    /**
     * For AMap this overload moves the map level, because the delegate defaults moveMapLevel to
     * true.
     */
    public void setClusterItems(Collection<NewCarInfo> carlist, SparseArray<PackInfo> mGPSMap) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.setClusterItems(carlist, mGPSMap);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.setClusterItems(carlist, mGPSMap);
                break;
        }
    }

    /**
     * For AMap, isAmplification is passed on as the delegate's moveMapLevel.
     */
    public void setClusterItems(Collection<NewCarInfo> carlist, SparseArray<PackInfo> mGPSMap,boolean isAmplification) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.setClusterItems(carlist, mGPSMap,isAmplification);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.setClusterItems(carlist, mGPSMap,isAmplification);
                break;
        }
    }

    public void addClusterItem(NewCarInfo car, PackInfo gpsInfo) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.addClusterItem(car, gpsInfo);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.addClusterItem(car, gpsInfo);
                break;
        }
    }

    public int getClusterCount() {
        // Unlike the switch-based methods, any type other than GAO_DE is sent to the Baidu
        // delegate here.
        return mapShowType == MapUtil.GAO_DE ? mapCarsGaodeUtil.getClusterCount() : mapCarsBaiduUtil.getClusterCount();
    }

    public void updateClusterGPS(PackInfo gpsInfo) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.updateClusterGPS(gpsInfo);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.updateClusterGPS(gpsInfo);
                break;
        }
    }

    public void updateMarkerIcon() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.updateMarkerIcon();
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.updateMarkerIcon();
                break;
        }
    }

    public void deleteCluster(int soid) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.deleteCluster(soid);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.deleteCluster(soid);
                break;
        }
    }

    /**
     * On AMap this zooms to 16, or one level further when already at 16 or above, centred on the
     * pack.
     */
    public void moveCameraByZoom(PackInfo info) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.moveCameraByZoom(info);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.moveCameraByZoom(info);
                break;
        }
    }

    /**
     * On AMap a true isCancel animates to zoom 18; a false one pans and keeps the zoom.
     */
    public void moveCamera(PackInfo pack,boolean isCancel) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.moveCamera(pack,isCancel);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.moveCamera(pack,isCancel);
                break;
        }
    }

    /**
     * 设置地图样式
     *
     * @param showType 地图类型
     */
    public void setMapType(int showType) {
        // The requested type is passed through unchanged; the AMap delegate applies only 1, 2, 3
        // and 5.
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.setMapType(showType);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.setMapType(showType);
                break;
        }
    }

    /**
     * 获取当前定位点的经纬度
     */
    public double[] getMyLocationData() {
        // May return null, as the AMap delegate does before the first fix. As with
        // getClusterCount, any non-GAO_DE type goes to the Baidu delegate.
        return mapShowType == MapUtil.GAO_DE ? mapCarsGaodeUtil.getMyLocationData() : mapCarsBaiduUtil.getMyLocationData();
    }

    /**
     * 移动到定位位置
     */
    public void moveMyLocation() {
        // On AMap this does nothing until a location fix exists.
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.moveMyLocation();
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.moveMyLocation();
                break;
        }
    }

    /**
     * 开启定位
     */
    public void openLocation() {
        // Call this for location updates to start; setIsMoveToMyLocation depends on those updates
        // arriving.
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.openLocation();
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.openLocation();
                break;
        }
    }

    /**
     * 设置是否聚合显示车辆
     */
    public void setIsCluster(boolean isCluster) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.setIsCluster(isCluster);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.setIsCluster(isCluster);
                break;
        }
    }

    /**
     * Arms a one-shot recentre: on AMap, the next location fix moves the camera there at zoom 16
     * and then disarms.
     */
    public void setIsMoveToMyLocation(){
        switch (mapShowType){
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.setIsMoveToMyLocation();
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.setIsMoveToMyLocation();
                break;
        }
    }

    public void setOnClusterClickListener(OnClusterClickListener clusterClickListener) {
        this.clusterClickListener = clusterClickListener;
    }

    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    /**
     * 切换路况显示
     */
    public void setTrafficEnabledClickListener(OnTrafficEnabledClickListener onTrafficEnabledClickListener) {
        // The method reference adapts this class's listener to the delegate's interface of the
        // same shape. The call toggles traffic at once rather than registering anything, and on
        // AMap it reports the new state.
        switch (mapShowType){
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.setTrafficEnabledClickListener(onTrafficEnabledClickListener::click);
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.setTrafficEnabledClickListener(onTrafficEnabledClickListener::click);
                break;
        }
    }

    /**
     * The AMap delegate also tears itself down when its lifecycle reaches ON_DESTROY, so on AMap
     * this teardown can run twice.
     */
    public void onDestroy() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                mapCarsGaodeUtil.onDestroy();
                break;
            case MapUtil.BAI_DU:
                mapCarsBaiduUtil.onDestroy();
                break;
        }
    }

    /**
     * These interfaces match the delegates' listener interfaces; the constructor relays from those
     * to these.
     */
    public interface OnClusterClickListener {
        void onClick(NewCarInfo info);
    }
    public interface OnMapClickListener{
        void click();
    }

    public interface OnTrafficEnabledClickListener{
        void click(boolean isEnabled);
    }
}
