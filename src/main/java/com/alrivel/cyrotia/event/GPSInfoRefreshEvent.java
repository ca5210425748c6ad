/*
 * Carries either a single position pack or a list of them; each constructor fills only its own
 * field and leaves the other null, so receivers use whichever getter returns non-null.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.PackInfo;

import java.util.List;

/**
 * 更新定位信息事件
 */
public class GPSInfoRefreshEvent {
    private PackInfo mGpsInfo;

    public GPSInfoRefreshEvent(PackInfo gpsInfo) {
        mGpsInfo = gpsInfo;
    }

    public PackInfo getGpsInfo() {
        return mGpsInfo;
    }
    private List<PackInfo> mGpsInfoList;

    public GPSInfoRefreshEvent(List<PackInfo> gpsInfoList) {
        mGpsInfoList = gpsInfoList;
    }

    public List<PackInfo> getGpsInfoList() {
        return mGpsInfoList;
    }
}
