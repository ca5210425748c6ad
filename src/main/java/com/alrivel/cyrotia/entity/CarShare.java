package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 车辆分享记录: one monitoring (iType 1) or track (iType 2) share of a car, as sent to and listed
 * by the share service. ischeck and backColor are list-screen state only.
 */
public class CarShare implements Serializable {
    private String ID;
    private int CarID;
    private String CarNumber;
    private int iType;
    private String Content;
    private String Expire;
    private String Method;

    public int ischeck;
    public int backColor;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setCarID(int carID) {
        CarID = carID;
    }

    public String getCarNumber() {
        return CarNumber == null ? "" : CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    /** The share kind as shown in the list. */
    public String getType() {
        return iType == 1 ? "监控" : iType == 2 ? "轨迹" : "";
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getExpire() {
        return Expire == null ? "" : Expire;
    }

    public void setExpire(String expire) {
        Expire = expire;
    }

    public String getMethod() {
        return Method == null ? "" : Method;
    }

    public void setMethod(String method) {
        Method = method;
    }
}
