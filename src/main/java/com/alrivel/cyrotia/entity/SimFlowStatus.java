/*
 * Carries a SIM card's data use: the number, the used amount, a rank, video monitoring and
 * playback figures, and a video load flag. It is a Parcelable so it can be passed between Android
 * components. The Parcel constructor and writeToParcel must handle the fields in the same order.
 * The String getters turn null into an empty String.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SIM流量状态
 */
public class SimFlowStatus  implements Parcelable{
    /** sim卡号 */
    private String SimNumber;
    /** 已使用流量m数量 */
    private String UsedFlow;
    /** 排名 */
    private int Rank;
    /** 车辆监控视频流量 */
    private int VideoVehicleMon;
    /** 视频回放流量 */
    private int Videoplayback;
    /** 视频负载状态 */
    private boolean VideoLoad;

    /**
     * This empty constructor lets callers create an instance and fill it through the setters.
     */
    public SimFlowStatus(){

    }

    /**
     * Reads in the same order writeToParcel writes: two Strings, then three ints, then a byte. A
     * mismatch would shift every later value.
     */
    protected SimFlowStatus(Parcel in) {
        SimNumber = in.readString();
        UsedFlow = in.readString();
        Rank = in.readInt();
        VideoVehicleMon = in.readInt();
        Videoplayback = in.readInt();
        // The flag is carried as a byte, and any non-zero byte reads as true.
        VideoLoad = in.readByte() != 0;
    }

    public static final Creator<SimFlowStatus> CREATOR = new Creator<SimFlowStatus>() {
        @Override
        public SimFlowStatus createFromParcel(Parcel in) {
            return new SimFlowStatus(in);
        }

        @Override
        public SimFlowStatus[] newArray(int size) {
            return new SimFlowStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SimNumber);
        dest.writeString(UsedFlow);
        dest.writeInt(Rank);
        dest.writeInt(VideoVehicleMon);
        dest.writeInt(Videoplayback);
        // Writes 1 or 0 so that the byte read back in the Parcel constructor restores the flag.
        dest.writeByte((byte) (VideoLoad ? 1 : 0));
    }

    public String getSimNumber() {
        if(SimNumber == null){
            return "";
        }
        return SimNumber;
    }


    public void setSimNumber(String simNumber) {
        SimNumber = simNumber;
    }

    public String getUsedFlow() {
        if(UsedFlow == null){
            return "";
        }

        return UsedFlow;
    }

    public void setUsedFlow(String usedFlow) {
        UsedFlow = usedFlow;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public int getVideoVehicleMon() {
        return VideoVehicleMon;
    }

    public void setVideoVehicleMon(int videoVehicleMon) {
        VideoVehicleMon = videoVehicleMon;
    }

    public int getVideoplayback() {
        return Videoplayback;
    }

    public void setVideoplayback(int videoplayback) {
        Videoplayback = videoplayback;
    }

    public boolean isVideoLoad() {
        return VideoLoad;
    }

    public void setVideoLoad(boolean videoLoad) {
        VideoLoad = videoLoad;
    }
}
