/*
 * Holds the details of one repair request as fourteen private fields, thirteen strings and one
 * int, behind getters and setters that store and return values unchanged. It holds only Strings
 * and an int, so default Java serialization can write it whole. RepairContentInfo carries one
 * instance in its repairContent field.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM computes one from the class shape. Adding, removing
 * or retyping a field makes earlier serialized copies fail to read with InvalidClassException.
 */
public class RepairContent implements Serializable{
    private String EquipmentModel;
    private String FaultDesc;
    private String Contact;
    private String Address;
    /**
     * BestServiceTime and AppointmentTime are raw strings; nothing here parses or checks their
     * format.
     */
    private String BestServiceTime;
    private String AppointmentTime;
    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int InstallCount;
    private String CarBrand;
    private String CarType;
    private String TerminalType;
    private String EquipmentSource;
    private String PlatformName;
    /**
     * NewCarBrand and NewCarType are stored apart from CarBrand and CarType; no setter copies one
     * pair into the other.
     */
    private String NewCarBrand;
    private String NewCarType;

    /**
     * Each accessor pair below reads or writes its field directly, with no copying or validation.
     */
    public String getEquipmentModel() {
        return EquipmentModel;
    }

    public void setEquipmentModel(String equipmentModel) {
        EquipmentModel = equipmentModel;
    }

    public String getFaultDesc() {
        return FaultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        FaultDesc = faultDesc;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBestServiceTime() {
        return BestServiceTime;
    }

    public void setBestServiceTime(String bestServiceTime) {
        BestServiceTime = bestServiceTime;
    }

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public int getInstallCount() {
        return InstallCount;
    }

    public void setInstallCount(int installCount) {
        InstallCount = installCount;
    }

    public String getCarBrand() {
        return CarBrand;
    }

    public void setCarBrand(String carBrand) {
        CarBrand = carBrand;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public String getTerminalType() {
        return TerminalType;
    }

    public void setTerminalType(String terminalType) {
        TerminalType = terminalType;
    }

    public String getEquipmentSource() {
        return EquipmentSource;
    }

    public void setEquipmentSource(String equipmentSource) {
        EquipmentSource = equipmentSource;
    }

    public String getPlatformName() {
        return PlatformName;
    }

    public void setPlatformName(String platformName) {
        PlatformName = platformName;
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

    /**
     * Prints all fourteen fields in declaration order; null strings appear as "null".
     */
    @Override
    public String toString() {
        return "RepairContent [EquipmentModel=" + EquipmentModel
                + ", FaultDesc=" + FaultDesc + ", Contact=" + Contact
                + ", Address=" + Address + ", BestServiceTime="
                + BestServiceTime + ", AppointmentTime=" + AppointmentTime
                + ", InstallCount=" + InstallCount + ", CarBrand=" + CarBrand
                + ", CarType=" + CarType + ", TerminalType=" + TerminalType
                + ", EquipmentSource=" + EquipmentSource + ", PlatformName="
                + PlatformName + ", NewCarBrand=" + NewCarBrand
                + ", NewCarType=" + NewCarType + "]";
    }


}
