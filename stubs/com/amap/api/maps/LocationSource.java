// Stand-in for AMap 3D map SDK (com.amap.api.maps.LocationSource): the code's own location provider for the map.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
