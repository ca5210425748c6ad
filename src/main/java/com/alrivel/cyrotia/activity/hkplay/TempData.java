/*
 * Process-wide holder that passes a camera list, server info, video info and a service address
 * between screens. getInstance creates one shared instance on first use under the class lock. The
 * setters and getters only store and return references.
 */
package com.alrivel.cyrotia.activity.hkplay;

import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.ServInfo;
import com.alrivel.cyrotia.entity.newbean.NewVideoInfo;

import java.util.List;

public class TempData {

    private List<CameraInfoEx> mInfoExes;
    private ServInfo mServInfo;
    private static TempData sTempData;
    private NewVideoInfo mVideoIDJson;

    public synchronized static TempData getInstance() {
        if (null == sTempData) {
            sTempData = new TempData();
        }

        return sTempData;
    }
    private String mServiceAddress;

    public List<CameraInfoEx> getCameraInfoList() {
        return mInfoExes;
    }

    public void setCameraInfoList(List<CameraInfoEx> cameralist) {
        this.mInfoExes = cameralist;
    }

    public NewVideoInfo getVideoIDJson() {
        return mVideoIDJson;
    }


    public void setVideoIDJson(NewVideoInfo videoIDJson) {
        mVideoIDJson = videoIDJson;
    }

    public ServInfo getServInfo() {
        return mServInfo;
    }

    public void setServInfo(ServInfo servInfo) {
        mServInfo = servInfo;
    }

    public void destroy() {
        mInfoExes = null;
        mVideoIDJson = null;
        mServInfo = null;
        // Clearing the static reference makes the next getInstance return a new, empty instance.
        // mServiceAddress is not reset here and does not carry over to that new instance.
        sTempData = null;
    }

    public void setServAddress(String result) {
        mServiceAddress = result;
    }
    public String getServiceAddress() {
        return mServiceAddress;
    }
}
