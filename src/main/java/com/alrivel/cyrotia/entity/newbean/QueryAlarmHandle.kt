/*
 * Parcels a list of GuidParam as a count followed by each item's own parcel form. createFromParcel
 * reads the count and then rebuilds that many items with GuidParam's creator.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class QueryAlarmHandle(
    var guidParamList: List<GuidParam> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // There is no null flag because the list is non-null, and an empty list writes only the
        // count 0.
        parcel.writeInt(guidParamList.size)
        guidParamList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QueryAlarmHandle> {
        override fun createFromParcel(parcel: Parcel): QueryAlarmHandle {
            val guidParamList: MutableList<GuidParam> =
                (0 until parcel.readInt()).map { parcelableCreator<GuidParam>().createFromParcel(parcel) }
                    .toMutableList()
            return QueryAlarmHandle(guidParamList)
        }

        override fun newArray(size: Int): Array<QueryAlarmHandle?> {
            return arrayOfNulls(size)
        }
    }
}
