/*
 * Holds one driver's record (a certification key-value list, ids, contact details, audit flags and
 * sex) and makes it Parcelable by hand so it can pass between Android components. writeToParcel
 * writes the list and then nine strings, and the Parcel constructor reads them back in exactly
 * that order, so the two must be changed together.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class NewDriverInfo(
    var authentic: List<BaseKeyValue> = emptyList(),
    var guid: String = "",
    var imageUrl: String = "",
    var isAudit: String = "",
    @YesOrNo
    var isCertification: String = "",
    var mobile: String = "",
    var name: String = "",
    var rowGuid: String = "",
    @PersonSex
    var sex: String = "",
    var sortLetters: String = "",
) : Parcelable {

    /** Set by NewHttpUtils.getDriverInfo when sex is "男"; not written to the parcel. */
    var isMan: Boolean = false
    /** 驾驶证号; not written to the parcel. */
    var drivingLicenseNO: String = ""

    /**
     * Reads the list count and then that many BaseKeyValue entries through the parcelize-generated
     * creator; each readString()!! expects a non-null string, which the non-null fields guarantee
     * on the writing side.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<BaseKeyValue>(size).apply {
                // 通过循环一个个读取
                for (i in 0 until size) {
                    add(parcelableCreator<BaseKeyValue>().createFromParcel(parcel))
                }
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many entries follow; an empty list writes 0
        // and reads back as empty.
        parcel.writeInt(authentic.size)
        authentic.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(guid)
        parcel.writeString(imageUrl)
        parcel.writeString(isAudit)
        parcel.writeString(isCertification)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(rowGuid)
        parcel.writeString(sex)
        parcel.writeString(sortLetters)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which naming the companion
     * object supplies.
     */
    companion object CREATOR : Parcelable.Creator<NewDriverInfo> {
        override fun createFromParcel(parcel: Parcel): NewDriverInfo {
            return NewDriverInfo(parcel)
        }

        override fun newArray(size: Int): Array<NewDriverInfo?> {
            return arrayOfNulls(size)
        }
    }

}
