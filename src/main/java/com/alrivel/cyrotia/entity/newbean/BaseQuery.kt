/*
 * Carries a paged query with a time window and an optional Parcelable payload, and writes itself
 * to a Parcel by hand. writeToParcel writes page index, page size, end time, start time, the
 * payload's class name, then the payload. The Parcel constructor reads these back in the same
 * order, so the two must change together.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcel
import android.os.Parcelable

import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils

data class BaseQuery<T : Parcelable>(
    var pageIndex: Int = 0,
    var pageSize: Int = 0,
    var endTime: String? = TimeUtils.getNowString(),
    var startTime: String? = TimeUtils.getStringByNow(-356, TimeConstants.DAY),
    var data: T? = null
) : Parcelable {
    constructor(parcel: Parcel) : this() {
        pageIndex = parcel.readInt()
        pageSize = parcel.readInt()
        endTime = parcel.readString()
        startTime = parcel.readString()
        // class name of data, written before it so its class loader can be found
        val dataName: String? = parcel.readString()
        // If the class lookup or the read fails, data is left null instead of failing the whole
        // query.
        data = try {
            parcel.readParcelable<T?>(dataName?.let { Class.forName(it).classLoader })
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.writeInt(pageIndex)
        p0.writeInt(pageSize)
        p0.writeString(endTime)
        p0.writeString(startTime)
        // This is null when data is null, and the reader then passes no class loader.
        val dataName: String? = data?.javaClass?.name
        p0.writeString(dataName)
        p0.writeParcelable(data, p1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseQuery<Parcelable>> {
        override fun createFromParcel(parcel: Parcel): BaseQuery<Parcelable> {
            return BaseQuery(parcel)
        }

        override fun newArray(size: Int): Array<BaseQuery<Parcelable>?> {
            return arrayOfNulls(size)
        }
    }
}
