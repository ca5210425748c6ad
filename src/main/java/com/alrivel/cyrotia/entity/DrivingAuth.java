/*
 * Holds a person's driving licence authorisation record: personal details, licence number and
 * permitted vehicle type, certification data, dates, status and reason, and attached photos. Every
 * String getter turns null into "", so callers can put the result straight into text without null
 * checks. The int getters return the raw field. The fields stay public, so direct reads can still
 * see null, and photos has no getter.
 */
package com.alrivel.cyrotia.entity;

import java.util.List;

public class DrivingAuth {
    public int getPersonID() {
        return PersonID;
    }

    /**
     * This and each String getter below follow one rule: null becomes "", and any other value is
     * returned unchanged.
     */
    public String getName() {
        return Name == null ? "" : Name;
    }

    public String getContact() {
        return Contact == null ? "" : Contact;
    }

    public String getDrivingNumber() {
        return DrivingNumber == null ? "" : DrivingNumber;
    }

    public String getPermittedVehicleType() {
        return PermittedVehicleType == null ? "" : PermittedVehicleType;
    }

    public String getReason() {
        return Reason == null ? "" : Reason;
    }

    public String getEQCNumber() {
        return EQCNumber == null ? "" : EQCNumber;
    }

    public String getCertificationOrgName() {
        return CertificationOrgName == null ? "" : CertificationOrgName;
    }

    public String getSex() {
        return Sex == null ? "" : Sex;
    }

    public String getNationality() {
        return Nationality == null ? "" : Nationality;
    }

    public String getFamilyAddress() {
        return FamilyAddress == null ? "" : FamilyAddress;
    }

    public String getBirthday() {
        return Birthday == null ? "" : Birthday;
    }

    public String getIssueDate() {
        return IssueDate == null ? "" : IssueDate;
    }

    public String getBeginDate() {
        return BeginDate == null ? "" : BeginDate;
    }

    public String getEffectiveDate() {
        return EffectiveDate == null ? "" : EffectiveDate;
    }

    /**
     * Returned as stored; this class gives no meaning to its values.
     */
    public int getIsAuth() {
        return IsAuth;
    }

    public String getStatus() {
        return Status == null ? "" : Status;
    }

    public int PersonID;
    public String Name;
    public String Contact;
    public String DrivingNumber;
    public String PermittedVehicleType;
    public String Reason;
    public String EQCNumber;
    public String CertificationOrgName;
    public String Sex;
    public String Nationality;
    public String FamilyAddress;
    public String Birthday;
    public String IssueDate;
    public String BeginDate;
    public String EffectiveDate;
    public int IsAuth;
    public String Status;

    public List<PhotoData> photos;

    /**
     * Prints only part of the record: Sex, Nationality, FamilyAddress, Birthday, IssueDate,
     * BeginDate and EffectiveDate are left out.
     */
    @Override
    public String toString() {
        return "DrivingAuth{" +
                "PersonID=" + PersonID +
                ", Name='" + Name + '\'' +
                ", Contact='" + Contact + '\'' +
                ", DrivingNumber='" + DrivingNumber + '\'' +
                ", PermittedVehicleType='" + PermittedVehicleType + '\'' +
                ", Reason='" + Reason + '\'' +
                ", EQCNumber='" + EQCNumber + '\'' +
                ", CertificationOrgName='" + CertificationOrgName + '\'' +
                ", IsAuth=" + IsAuth +
                ", Status='" + Status + '\'' +
                ", photos=" + photos +
                '}';
    }
}
