// Stand-in for AMap 3D map SDK (com.amap.api.maps.offlinemap.OfflineMapActivity): the offline-map screen,
// here a plain screen with its title, since there are no offline maps to download.
package com.amap.api.maps.offlinemap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OfflineMapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("离线地图");
        setContentView(title);
    }
}
