/*
 * Holds the fields of one report record and makes them Parcelable so a record can be passed
 * between Android components. writeToParcel writes the twenty-one fields in declaration order.
 * Creator.createFromParcel reads them back by position in that same order, so the two lists must
 * stay in step. getFormatTime is a separate string helper that uses no field.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcel
import android.os.Parcelable

data class ReportFormInfo(
    var address: String = "",
    var detailAddress: String = "",
    var alarmId: Int = 0,
    var alarmCode: String = "",
    var alarmName: String = "",
    var alarmItemId: Int = 0,
    var being: String = "",
    var end: String = "",
    var carNumber: String = "",
    @YesOrNo var isFlameOut: String = "",
    var latitude: Long = 0,
    var longitude: Long = 0,
    var mileage: String = "",
    var num: Int = 0,
    var oilAmount: String = "",
    var oilCondition: String = "",
    var oilConsumption: String = "",
    var soid: Int = 0,
    var timeLength: Long = 0,
    var areaId: Int = 0,
    var regType: Int = 0,
): Parcelable {

    /**
     * Any field added, removed or moved here needs the same change in createFromParcel, or every
     * later value is read into the wrong field. Every String field is non-null, so the !! reads
     * there hold for data written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(detailAddress)
        parcel.writeInt(alarmId)
        parcel.writeString(alarmCode)
        parcel.writeString(alarmName)
        parcel.writeInt(alarmItemId)
        parcel.writeString(being)
        parcel.writeString(end)
        parcel.writeString(carNumber)
        parcel.writeString(isFlameOut)
        parcel.writeLong(latitude)
        parcel.writeLong(longitude)
        parcel.writeString(mileage)
        parcel.writeInt(num)
        parcel.writeString(oilAmount)
        parcel.writeString(oilCondition)
        parcel.writeString(oilConsumption)
        parcel.writeInt(soid)
        parcel.writeLong(timeLength)
        parcel.writeInt(areaId)
        parcel.writeInt(regType)
    }

    /**
     * Zero means no special contents, such as file descriptors, are flattened.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns time unchanged unless it is exactly 19 characters long. In that case it keeps the
     * characters from index 11 onward, which are the last 8. An empty string comes back empty.
     */
    fun getFormatTime(time: String): String {
        var timeTemp = time
        if (timeTemp.length == 19) {
            timeTemp = timeTemp.substring(11)
        }
        return timeTemp
    }

    /**
     * Rebuilds the record through the primary constructor by position, so each read type must
     * match the write at the same step.
     */
    class Creator : Parcelable.Creator<ReportFormInfo> {
        override fun createFromParcel(parcel: Parcel): ReportFormInfo {
            return ReportFormInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ReportFormInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportFormInfo> = Creator()
    }

}
