/*
 * Describes a video host or device with its channels and writes it to an Android Parcel by hand.
 * writeToParcel and createFromParcel must handle the fields in the same order and with the same
 * types, because a Parcel stores no field names.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class NewVideoInfo(
    /**
     * 属性：0 主机；1 设备
     */
    val attribute: String = "",
    /**
     * 通道对象
     */
    val channel: List<Channel> = listOf(),
    /**
     * 设备数量
     */
    val counts: Int = 0,
    /**
     * 设备型号
     */
    val deviceType: BaseKeyValue = BaseKeyValue(),
    /**
     * 备注信息
     */
    val remark: String = "",
    /**
     * 服务器IP
     */
    val serverIp: String = "",
    /**
     * 服务器端口
     */
    val serverPort: Int = 0,
    /**
     * 车辆编号
     */
    val videoCode: String = "",
    /**
     * 唯一id
     */
    val videoId: String = "",
    /**
     * 车辆名称
     */
    val videoName: String = "",
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Strings and ints are written directly, while the nested channel and deviceType objects write
     * themselves, each in declaration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attribute)
        // channel count followed by each channel
        parcel.writeInt(channel.size)
        for (item in channel) {
            // Each channel is written inline with no length of its own, so reading depends on
            // Channel's writer and creator agreeing.
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(counts)
        deviceType.writeToParcel(parcel, flags)
        parcel.writeString(remark)
        parcel.writeString(serverIp)
        parcel.writeInt(serverPort)
        parcel.writeString(videoCode)
        parcel.writeString(videoId)
        parcel.writeString(videoName)
    }

    companion object CREATOR : Parcelable.Creator<NewVideoInfo> {
        /**
         * Reads fields in write order, and the List builder reads back exactly the stored channel
         * count. readString()!! throws if a slot holds null, which these non-null fields never
         * write.
         */
        override fun createFromParcel(input: Parcel) = NewVideoInfo(
            attribute = input.readString()!!,
            channel = List(input.readInt()) { parcelableCreator<Channel>().createFromParcel(input) },
            counts = input.readInt(),
            deviceType = parcelableCreator<BaseKeyValue>().createFromParcel(input),
            remark =     input.readString()!!,
            serverIp =   input.readString()!!,
            serverPort = input.readInt(),
            videoCode =  input.readString()!!,
            videoId =    input.readString()!!,
            videoName =  input.readString()!!
        )

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<NewVideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
