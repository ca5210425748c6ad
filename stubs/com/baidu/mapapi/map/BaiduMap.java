// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.BaiduMap): draws nothing; keeps the overlays, map status
// (centre and zoom), map type, traffic and own-location layers, info window and listeners the code gives it.
// Status changes take effect at once and are reported to the status listener. Besides the SDK members it has
// getters for what it keeps and two hooks for tests: clickMap and clickMarker. Overlays may be added from any
// thread.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView view;
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    LatLng target = new LatLng(39.914935, 116.403119);
    float zoom = 12;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled, myLocationEnabled, loaded;
    private MyLocationData locationData;
    private InfoWindow infoWindow;
    private View infoWindowView;
    private OnMapClickListener onMapClickListener;
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMapLoadedCallback onMapLoadedCallback;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        o.map = this;
        overlays.add(o);
        return o;
    }

    /** The overlays on the map, in the order added (the live list). */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void clear() {
        hideInfoWindow();
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        update.apply(this);
        if (onMapStatusChangeListener != null) {
            MapStatus status = getMapStatus();
            onMapStatusChangeListener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
            onMapStatusChangeListener.onMapStatusChange(status);
            onMapStatusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        Projection p = getProjection();
        int w = width(), h = height();
        LatLng sw = p.fromScreenLocation(new Point(0, h)), ne = p.fromScreenLocation(new Point(w, 0));
        return new MapStatus(target, zoom, new LatLngBounds.Builder().include(sw).include(ne).build(), new WinRound(0, w, 0, h));
    }

    public Projection getProjection() {
        return new Projection(target, zoom, width(), height());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    /** The own position last given to the map; null until the code gives one. */
    public MyLocationData getLocationData() {
        return locationData;
    }

    /** Shows the window (one at a time) as a child of the map view. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.getView() != null) {
            infoWindowView = window.getView();
        } else {
            ImageView image = new ImageView(view.getContext());
            image.setImageBitmap(window.getBitmapDescriptor().getBitmap());
            infoWindowView = image;
        }
        if (infoWindowView.getParent() == null) view.addView(infoWindowView);
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) view.removeView(infoWindowView);
        infoWindow = null;
        infoWindowView = null;
    }

    /** The window shown now; null when none is. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Adds a listener, as the SDK does since 3.4.0: every listener set stays. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (!markerClickListeners.contains(listener)) markerClickListeners.add(listener);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded && callback != null) callback.onMapLoaded();
    }

    /** Hook for tests: a tap on the map at this point. */
    public void clickMap(LatLng point) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }

    /** Hook for tests: a tap on a marker, offered to the listeners in turn until one takes it. */
    public boolean clickMarker(Marker marker) {
        if (!marker.isClickable()) return false;
        for (OnMarkerClickListener l : new ArrayList<>(markerClickListeners)) {
            if (l.onMarkerClick(marker)) return true;
        }
        return false;
    }

    /** Called by the view on its first layout. */
    void onLaidOut() {
        if (loaded) return;
        loaded = true;
        if (onMapLoadedCallback != null) onMapLoadedCallback.onMapLoaded();
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
