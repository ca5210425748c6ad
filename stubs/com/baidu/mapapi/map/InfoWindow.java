// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.InfoWindow): a view or picture shown at a point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps a view or bitmap and its point; unlike the SDK, which uses them, the constructors drop the
 * y offset and the click listener.
 */
public class InfoWindow {
    private final View view;
    private final BitmapDescriptor bitmapDescriptor;
    private final LatLng position;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this(view, null, position);
    }

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this(null, bitmapDescriptor, position);
    }

    private InfoWindow(View view, BitmapDescriptor bitmapDescriptor, LatLng position) {
        this.view = view;
        this.bitmapDescriptor = bitmapDescriptor;
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }

    public LatLng getPosition() {
        return position;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
