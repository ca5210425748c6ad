/*
 * Models the generic response to a QR-code login, which Gson fills from JSON. The @SerializedName
 * annotations map capitalised keys such as Suc, ErrCode and Data onto the fields, and the type
 * parameter T sets what Data is parsed into. Only getters are given, so values come from
 * deserialization. The nested ScanSuccess carries a logo URL and a title and can be passed between
 * Android components as a Parcelable.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 二维码扫描登录
 */
public class ScanLoginResult<T> {


    @SerializedName("Data")
    private T data;
    /**
     * This field has no annotation, so Gson matches it by its own name, rows, under the default
     * naming policy. The fields total and logoUrl work the same way.
     */
    private String rows;
    @SerializedName("TestData")
    private String testData;
    @SerializedName("IsPage")
    private boolean isPage;
    @SerializedName("Suc")
    private boolean suc;
    @SerializedName("ErrCode")
    private int errCode;
    @SerializedName("Info")
    private String info;
    @SerializedName("Go")
    private boolean go;
    @SerializedName("GUID")
    private String guid;
    @SerializedName("Page")
    private int page;
    @SerializedName("Times")
    private int times;
    private int total;
    @SerializedName("PowerOpt")
    private String powerOpt;

    @SerializedName("Time")
    private String time;

    public T getData() {
        return data;
    }

    public String getRows() {
        return rows;
    }

    public String getTestData() {
        return testData;
    }

    public boolean isPage() {
        return isPage;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getInfo() {
        return info;
    }

    public boolean isGo() {
        return go;
    }

    public String getGUID() {
        return guid;
    }

    public int getPage() {
        return page;
    }

    public int getTimes() {
        return times;
    }

    public int getTotal() {
        return total;
    }

    public String getPowerOpt() {
        return powerOpt;
    }

    public String getTime() {
        return time;
    }


    public static class  ScanSuccess implements Parcelable {

        private String logoUrl;
        @SerializedName("Title")
        private String title;

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Reads the two strings in the order writeToParcel wrote them, logoUrl then title.
         * Changing one order without the other swaps the two values.
         */
        protected ScanSuccess(Parcel in) {
            logoUrl = in.readString();
            title = in.readString();
        }



        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(logoUrl);
            dest.writeString(title);
        }

        /**
         * Returning 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this CREATOR to rebuild ScanSuccess objects and arrays from a Parcel.
         */
        public static final Creator<ScanSuccess> CREATOR = new Creator<ScanSuccess>() {
            @Override
            public ScanSuccess createFromParcel(Parcel in) {
                return new ScanSuccess(in);
            }

            @Override
            public ScanSuccess[] newArray(int size) {
                return new ScanSuccess[size];
            }
        };
    }
}
