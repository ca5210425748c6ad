// Stand-in for AMap 3D map SDK (com.amap.api.maps.AMap): draws nothing; keeps the markers, lines, camera, map
// type, own-location layer, info window and listeners the code gives it. Camera moves take effect at once and
// are reported to the camera listener. Besides the SDK members it has getters for what it keeps and three
// hooks for tests: clickMap, clickMarker and feedMyLocation. Markers and lines may be added from any thread.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    private final MapView view;
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled, myLocationEnabled, loaded;
    private Location myLocation;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        return m;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
            b.include(o.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 0));
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(this, options);
        polylines.add(p);
        return p;
    }

    /** The markers on the map, in the order added (the live list). */
    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    /** The lines on the map, in the order added (the live list). */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void clear() {
        showInfoWindow(null);
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(this, camera);
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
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

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** A source set while the layer is on replaces the one before: that one is deactivated, the new one activated. */
    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) locationSource.deactivate();
        locationSource = source;
        if (myLocationEnabled && source != null) source.activate(this::feedMyLocation);
    }

    /** Turning the layer on activates the location source, if one is set; off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) locationSource.activate(this::feedMyLocation);
        else locationSource.deactivate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last fix of the own-location layer; null until one came. */
    public Location getMyLocation() {
        return myLocation;
    }

    /** Hook for tests, also used by the location source: a fix for the own-location layer, taken while it is on. */
    public void feedMyLocation(Location location) {
        if (!myLocationEnabled || location == null) return;
        myLocation = location;
        if (onMyLocationChangeListener != null) onMyLocationChangeListener.onMyLocationChange(location);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Shows the marker's info window (null hides it): the adapter's view, else its title and snippet. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowView != null) view.removeView(infoWindowView);
        infoWindowMarker = marker;
        infoWindowView = null;
        if (marker == null) return;
        if (infoWindowAdapter != null) {
            infoWindowView = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindowView == null) infoWindowView = infoWindowAdapter.getInfoContents(marker);
        } else if (marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            infoWindowView = text;
        }
        if (infoWindowView != null && infoWindowView.getParent() == null) view.addView(infoWindowView);
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    public View getInfoWindowView() {
        return infoWindowView;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    /** Hook for tests: a tap on the map at this point. */
    public void clickMap(LatLng point) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
        for (OnMapClickListener l : new ArrayList<>(mapClickListeners)) l.onMapClick(point);
    }

    /** Hook for tests: a tap on a marker. Unless a listener takes it, the marker's info window opens. */
    public boolean clickMarker(Marker marker) {
        if (!marker.isClickable()) return false;
        boolean taken = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        for (OnMarkerClickListener l : new ArrayList<>(markerClickListeners)) taken |= l.onMarkerClick(marker);
        if (!taken) marker.showInfoWindow();
        return taken;
    }

    /** Called by the view on its first layout. */
    void onLaidOut() {
        if (loaded) return;
        loaded = true;
        if (onMapLoadedListener != null) onMapLoadedListener.onMapLoaded();
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
