/*
 * Gets one device position from the AMap location SDK and passes it to a
 * LocationUtil.OnLocationClickListener. The constructor stores the Context used to build the
 * client. Each getLocation call first sets the privacy flags on the application's current
 * activity, then creates its own client, which stops and destroys itself in its first callback.
 */
package com.alrivel.cyrotia.util.maputil.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alrivel.cyrotia.application.XRCLApplication;

public class LocationGaodeUtil {
    private final Context mContext;

    public LocationGaodeUtil(Context context) {
        this.mContext = context;
    }

    public void getLocation(LocationUtil.OnLocationClickListener listener) {
        // The privacy flags are set before the client is built, because the AMapLocationClient
        // constructor inside the try can throw, and the catch below absorbs that.
        AMapLocationClient.updatePrivacyAgree(XRCLApplication.getInstance().getCurrentActivity(), true);
        AMapLocationClient.updatePrivacyShow(XRCLApplication.getInstance().getCurrentActivity(), true, true);
        try {
//高德
            //声明mlocationClient对象
            AMapLocationClient mlocationClient = new AMapLocationClient(mContext);
            //声明mLocationOption对象
            AMapLocationClientOption option = new AMapLocationClientOption();
//监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The client is stopped and destroyed before the result is checked, so a
                    // failed fix is not retried and this client is not used again.
                    mlocationClient.stopLocation();
                    mlocationClient.onDestroy();
                    // A null or failed result never reaches the listener.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                        return;
                    }
                    listener.click(new LocationUtil.MyLat(aMapLocation.getLatitude(),
                            aMapLocation.getLongitude(),
                            aMapLocation.getPoiName(),
                            aMapLocation.getAddress()));
                }
            });
            //设置属性
            option.setOnceLocation(true);
            // Once-location mode plus the stop in the callback means the listener fires at most
            // once per getLocation call.
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(option);
//启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            // A failure is only printed, the listener is never called, and the caller gets no
            // error signal.
            e.printStackTrace();
        }
    }
}
