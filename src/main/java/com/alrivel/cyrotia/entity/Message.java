/*
 * Carries one notification message, with its IDs, text, type, read flag and alarm fields, between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a matched pair
 * that writes and reads the same twelve fields in the same order, and CREATOR is the hook the
 * framework calls to rebuild instances and arrays.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    public String MessageID;// 消息ID  message
    public String SendTime; // 发送日期 message
    public String Title; // 标题 message
    public String MessageBody; // 消息内容 message
    public int MessageType; // 消息类型 message
    public String MessageTypeText; // 消息类型文本 message
    public String PrimaryID; // 该消息的唯一ID，可用于发送消息详情的请求参数 message
    public int IsRead; // 是否未读，0-未读，1-已读 message
    public int AlarmType; // 报警类型 message.body
    public String AlarmCode; //报警判断ID 用于判断报警数据有无变化 message.body
    public int SOID; //车辆唯一ID message.body
    public int LockType; //锁车类型 0-手动锁车 1-自动锁车 message.body

    /**
     * Reads in exactly the order writeToParcel writes; strings and ints must line up one for one,
     * or values shift into the wrong fields, so a new field goes at the same position in both
     * methods.
     */
    protected Message(Parcel in) {
        this.MessageID = in.readString();
        this.SendTime = in.readString();
        this.Title = in.readString();
        this.MessageBody = in.readString();
        this.MessageType = in.readInt();
        this.MessageTypeText = in.readString();
        this.PrimaryID = in.readString();
        this.IsRead = in.readInt();
        this.AlarmType = in.readInt();
        this.AlarmCode = in.readString();
        this.SOID = in.readInt();
        this.LockType = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild a Message from a Parcel and to
     * allocate typed arrays of it.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MessageID);
        dest.writeString(this.SendTime);
        dest.writeString(this.Title);
        dest.writeString(this.MessageBody);
        dest.writeInt(this.MessageType);
        dest.writeString(this.MessageTypeText);
        dest.writeString(this.PrimaryID);
        dest.writeInt(this.IsRead);
        dest.writeInt(this.AlarmType);
        dest.writeString(this.AlarmCode);
        dest.writeInt(this.SOID);
        dest.writeInt(this.LockType);
    }
}
