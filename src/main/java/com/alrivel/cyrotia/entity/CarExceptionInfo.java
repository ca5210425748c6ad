/*
 * Describes one vehicle exception case (vehicle, company, fault, inspection and appraisal text
 * plus a status). It is a BaseNode so a node adapter can show it, and Parcelable so it can be
 * passed between components. The Parcel code handles the strings in alphabetical order of their
 * field names and the two ints last, and both sides must keep that order.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 车辆异常
 */
public class CarExceptionInfo extends BaseNode implements Parcelable {

    public static final Creator<CarExceptionInfo> CREATOR = new Creator<CarExceptionInfo>() {
        @Override
        public CarExceptionInfo createFromParcel(Parcel in) {
            return new CarExceptionInfo(in);
        }

        @Override
        public CarExceptionInfo[] newArray(int size) {
            return new CarExceptionInfo[size];
        }
    };
    public int SOID;
    //车牌
    public String CarBrand;
    //自编号
    public String CarSelfNum;
    //分公司
    public String DepartName;
    //公司
    public String CompanyName;
    //内容
    public String Content;
    //联系方式
    public String ContactInfo;
    //巡检情况
    public String InspectionInfo;
    //故障内容
    public String FaultContent;
    //鉴定情况
    public String FebruaryResult;
    //鉴定时间
    public String FebruaryTime;
    //鉴定人
    public String FebruaryPerson;
    //备注
    public String Remark;
    //状态
    public int Status;

    /**
     * This protected constructor is the only one, so instances come from CREATOR or a subclass. A
     * new field must be read here at the same position where it is written.
     */
    protected CarExceptionInfo(Parcel in) {
        CarBrand = in.readString();
        CarSelfNum = in.readString();
        CompanyName = in.readString();
        ContactInfo = in.readString();
        Content = in.readString();
        DepartName = in.readString();
        FaultContent = in.readString();
        FebruaryPerson = in.readString();
        FebruaryResult = in.readString();
        FebruaryTime = in.readString();
        InspectionInfo = in.readString();
        Remark = in.readString();
        SOID = in.readInt();
        Status = in.readInt();
    }

    /**
     * Writes twelve strings and then two ints; writeString and readString keep null strings as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CarBrand);
        dest.writeString(CarSelfNum);
        dest.writeString(CompanyName);
        dest.writeString(ContactInfo);
        dest.writeString(Content);
        dest.writeString(DepartName);
        dest.writeString(FaultContent);
        dest.writeString(FebruaryPerson);
        dest.writeString(FebruaryResult);
        dest.writeString(FebruaryTime);
        dest.writeString(InspectionInfo);
        dest.writeString(Remark);
        dest.writeInt(SOID);
        dest.writeInt(Status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null: an exception row has no sub-nodes.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
