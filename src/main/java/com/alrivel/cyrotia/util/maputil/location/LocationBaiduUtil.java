package com.alrivel.cyrotia.util.maputil.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location fix from the Baidu location SDK, in GCJ02 like the AMap one (LocationGaodeUtil).
 */
public class LocationBaiduUtil {
    private final Context mContext;

    public LocationBaiduUtil(Context context) {
        this.mContext = context;
    }

    public void getLocation(LocationUtil.OnLocationClickListener listener) {
        //百度地图定位先设置agreePrivacy为true
        LocationClient.setAgreePrivacy(true);
        try {
            LocationClient locationClient = new LocationClient(mContext);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("gcj02");
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Stops on the first callback, so each call gives at most one result. Only GPS
                    // and network fixes reach the listener.
                    locationClient.stop();
                    if (bdLocation == null) {
                        return;
                    }
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                            || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        listener.click(new LocationUtil.MyLat(bdLocation.getLatitude(), bdLocation.getLongitude()));
                    }
                }
            });
            locationClient.start();
        } catch (Exception e) {
            // If building or starting the client fails, the error is only printed and the listener
            // is never called.
            e.printStackTrace();
        }
    }
}
