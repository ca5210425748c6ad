/*
 * Supplies the base addresses for the GPS, host, vehicle photo, help and service web endpoints.
 * Setters store values under matching keys in a separate debug_utils preferences file.
 */
package com.alrivel.cyrotia.util;

import com.blankj.utilcode.util.SPUtils;

public class DebugUtils {

    /**
     * Setters write to this named store, not the default store used by DataRegisterUtils.
     */
    public static SPUtils getSP() {
        return SPUtils.getInstance("debug_utils");
    }

    /**
     * Each getter returns a fixed string and does not read the store.
     */
    public static String getGPSServer() {
        return "https://service.example/json/GZIP/";
    }
    public static void setGPSServer(String gps_server) {
        getSP().put("gps_server", gps_server);
    }

    public static String getHostServer() {
        return "https://service.example/xrcl/Service/Services.svc/json/";
    }

    public static void setHostServer(String host_server) {
        getSP().put("host_server", host_server);
    }

    public static String getCarPhotoServer() {
        return "https://service.example/photo/PreviewImage.ashx?imgUrl=";
    }

    public static void setCarPhotoServer(String car_photo_server) {
        getSP().put("car_photo_server", car_photo_server);
    }

    public static String getHelpServer() {
        return "https://help.example/app_report/ui/help.aspx";
    }

    public static void setHelpServer(String help_server) {
        getSP().put("help_server", help_server);
    }


    public static String getServiceWeb() {
        return "https://web.example/h5/#/AppPage?";
    }

    public static void setServiceWeb(String service_web) {
        getSP().put("service_web", service_web);
    }
}
