/*
 * Carries a vehicle authentication request or result: owner and vehicle details as strings, an int
 * Status and an array of Photo entries. The nested PhotoType and CarAuthStatus hold the int codes
 * used for Photo.Type and Status. With SOURCE retention they exist only at compile time, so the
 * constants are inlined and nothing checks the values at runtime.
 */
package com.alrivel.cyrotia.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * 车辆认证
 */
public class CarAuth {

    public int CarOwner;//车主类型 0 个人车主 1 企业车主
    public String Owner;//车主姓名
    public String CarOwnerMobile;//车主电话
    /**
     * The color is kept as a string even though its values are the numeric codes listed.
     */
    public String CarColor;//车辆颜色 0 白色 1 蓝色 2 黄色 3 黑色 4 其它
    public String CompanyName;//车主单位
    public String RegID;//车牌号
    public String DriverModel;//准驾车型
    public String BrandModel;//品牌型号
    public String UseProperty;
    public String VIN;
    public String EngineNum;
    public String Contact;
    public String Telephone;//联系电话
    public String Remark;//备注
    public String Reason;//认证失败原因
    public int Status;//认证状态 0待认证 1认证成功 2认证失败
    public Photo[] Photos;

    @Override
    public String toString() {
        // Arrays.toString prints each Photo with Object's default toString, since Photo defines
        // none; a null array prints as null.
        return "CarAuth{" +
                "CarOwner=" + CarOwner +
                ", Owner='" + Owner + '\'' +
                ", CarOwnerMobile='" + CarOwnerMobile + '\'' +
                ", CarColor='" + CarColor + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", RegID='" + RegID + '\'' +
                ", DriverModel='" + DriverModel + '\'' +
                ", BrandModel='" + BrandModel + '\'' +
                ", UseProperty='" + UseProperty + '\'' +
                ", VIN='" + VIN + '\'' +
                ", EngineNum='" + EngineNum + '\'' +
                ", Contact='" + Contact + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", Remark='" + Remark + '\'' +
                ", Reason='" + Reason + '\'' +
                ", Status=" + Status +
                ", Photos=" + Arrays.toString(Photos) +
                '}';
    }

    /**
     * A Photo is built in one step from a PhotoType code (1 to 4) and its data string.
     */
    public static class Photo {

        public Photo(int type, String photoData) {
            this.Type = type;
            this.PhotoData = photoData;
        }

        //驾驶证照片 1 车身照片 2 行驶证照片 3、4
        public int Type;
        public String PhotoData;
    }

    /**
     * Values 3 and 4 both mark registration photos, so one submission can carry two of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhotoType {
        //驾驶证照片
        int DRIVING_LICENSE_PHOTO = 1;
        //车身照片
        int CAR_BODY_PHOTO = 2;
        // 行驶证照片
        int REGISTRATION_PHOTO_1 = 3;
        //行驶证照片
        int REGISTRATION_PHOTO_2 = 4;

    }

    /**
     * Status codes: 0 pending, 1 verified, 2 failed. Reason carries the text for the failed case.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CarAuthStatus {

        //待认证
        int PENDING = 0;
        //成功
        int VERIFIED = 1;
        //失败
        int FAIL = 2;

    }

}
