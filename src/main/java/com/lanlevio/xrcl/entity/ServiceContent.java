/*
 * Holds the service details attached to a RepairContentInfo: delivery time, type and info,
 * charging item and amount, identification, SIM number, install position, wire way, new car brand
 * and type, and a list of CarPhoto entries. All fields are private, behind getters and setters
 * that store and return values unchanged.
 */
package com.lanlevio.xrcl.entity;

import com.alrivel.cyrotia.entity.CarPhoto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also writes each CarPhoto in CarPhotos. CarPhoto must therefore be
 * Serializable for writeObject to succeed; ArrayList itself is.
 */
public class ServiceContent implements Serializable {

    /**
     * DeliverTime is a raw string; no format is parsed or checked.
     */
    private String DeliverTime;
    private String DeliverType;
    private String DeliverInfo;
    private String ChargingItem;
    /**
     * A binary double holds amounts such as 0.1 only approximately. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so totals need rounding before display or comparison.
     */
    private double ChargeAmount;
    private String Identification;
    private String SIMNumber;
    private String InstallPosition;
    private String WireWay;
    private String NewCarBrand;
    private String NewCarType;

    /**
     * Null until set. getCarPhotos hands out this same list, so adding to the returned list
     * changes this object.
     */
    private ArrayList<CarPhoto> CarPhotos;

    public String getDeliverTime() {
        return DeliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        DeliverTime = deliverTime;
    }

    public String getDeliverType() {
        return DeliverType;
    }

    public void setDeliverType(String deliverType) {
        DeliverType = deliverType;
    }

    public String getDeliverInfo() {
        return DeliverInfo;
    }

    public void setDeliverInfo(String deliverInfo) {
        DeliverInfo = deliverInfo;
    }

    public String getChargingItem() {
        return ChargingItem;
    }

    public void setChargingItem(String chargingItem) {
        ChargingItem = chargingItem;
    }

    public double getChargeAmount() {
        return ChargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        ChargeAmount = chargeAmount;
    }

    public String getIdentification() {
        return Identification;
    }

    public void setIdentification(String identification) {
        Identification = identification;
    }

    public String getSIMNumber() {
        return SIMNumber;
    }

    public void setSIMNumber(String sIMNumber) {
        SIMNumber = sIMNumber;
    }

    public String getInstallPosition() {
        return InstallPosition;
    }

    public void setInstallPosition(String installPosition) {
        InstallPosition = installPosition;
    }

    public String getWireWay() {
        return WireWay;
    }

    public void setWireWay(String wireWay) {
        WireWay = wireWay;
    }

    public String getNewCarBrand() {
        return NewCarBrand;
    }

    public void setNewCarBrand(String newCarBrand) {
        NewCarBrand = newCarBrand;
    }

    public String getNewCarType() {
        return NewCarType;
    }

    public void setNewCarType(String newCarType) {
        NewCarType = newCarType;
    }

    public ArrayList<CarPhoto> getCarPhotos() {
        return CarPhotos;
    }

    public void setCarPhotos(ArrayList<CarPhoto> carPhotos) {
        CarPhotos = carPhotos;
    }

    /**
     * Prints all twelve fields in declaration order. The photo list is printed through ArrayList's
     * toString, which calls each CarPhoto's toString.
     */
    @Override
    public String toString() {
        return "ServiceContent [DeliverTime=" + DeliverTime
                + ", DeliverType=" + DeliverType + ", DeliverInfo="
                + DeliverInfo + ", ChargingItem=" + ChargingItem
                + ", ChargeAmount=" + ChargeAmount + ", Identification="
                + Identification + ", SIMNumber=" + SIMNumber
                + ", InstallPosition=" + InstallPosition + ", WireWay="
                + WireWay + ", NewCarBrand=" + NewCarBrand + ", NewCarType="
                + NewCarType + ", CarPhotos=" + CarPhotos + "]";
    }


}
