// Stand-in for Baidu Location SDK (com.baidu.location.LocationClientOption): how a client locates.
package com.baidu.location;

public class LocationClientOption {
    private String coorType = "gcj02";
    private boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
