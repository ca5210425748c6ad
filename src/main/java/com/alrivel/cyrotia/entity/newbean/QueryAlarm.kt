/*
 * Carries an alarm query's filter fields through an Android Parcel using hand-written
 * writeToParcel and CREATOR code. Both sides use one fixed field order, so any field added,
 * removed or moved must change writeToParcel and createFromParcel together, or every later read
 * gets the wrong bytes. Nested QueryGuidParam items are delegated to that type's own Parcelable
 * code.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class QueryAlarm(
    var alarmItemIds: MutableList<Int>? = null,
    var alarmRanks: List<String>? = null,
    var companyIds: MutableList<Int>? = null,
    var departIds: MutableList<Int>? = null,
    var driverIds: MutableList<Int>? = null,
    @AlarmStatus
    var endStatus: String? = null,
    @EType
    var etype: String? = null,
    var soids: MutableList<Int>? = null,
    var source: String? = null,
    @AlarmStatus
    var status: String? = null,
    var alarmGuidParam: MutableList<QueryGuidParam>? = null,
    var lookWay: String? = null
) : Parcelable {

    // Each nullable list is written as a flag (0 = null, 1 = present), then its size and items
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        alarmItemIds?.let { list ->
            parcel.writeInt(1)
            // An empty list still writes the flag 1 and then size 0, so it comes back as an empty
            // list, not null.
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)
        // No flag is needed here because writeStringList stores a null list as length -1, and
        // createStringArrayList turns that back into null.
        parcel.writeStringList(alarmRanks)
        companyIds?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)

        departIds?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)

        driverIds?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)


        // writeString records null itself, so nullable string fields need no separate presence
        // flag.
        parcel.writeString(endStatus)
        parcel.writeString(etype)

        soids?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)


        parcel.writeString(source)
        parcel.writeString(status)

        // Items are written one after another with no per-item null marker, so createFromParcel
        // reads each with the QueryGuidParam creator in turn.
        alarmGuidParam?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        // lookWay is the final value, and createFromParcel reads it inline as the last constructor
        // argument.
        parcel.writeString(lookWay)
    }

    /**
     * Returns 0 because the written values include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels the type.
     */
    companion object CREATOR : Parcelable.Creator<QueryAlarm> {
        override fun createFromParcel(parcel: Parcel): QueryAlarm {
            // The first readInt is the presence flag, and the second sets the item count once. For
            // example, the ints 1, 2, 7, 9 give [7, 9], and a leading 0 gives null without reading
            // a count.
            val alarmItemIds: MutableList<Int>? = if (parcel.readInt() != 0) {
                (0 until parcel.readInt()).map { parcel.readInt() }.toMutableList()
            } else {
                null
            }
            val alarmRanks = parcel.createStringArrayList()
            val companyIds: MutableList<Int>? = if (parcel.readInt() != 0) {
                (0 until parcel.readInt()).map { parcel.readInt() }.toMutableList()
            } else {
                null
            }
            val departIds: MutableList<Int>? = if (parcel.readInt() != 0) {
                (0 until parcel.readInt()).map { parcel.readInt() }.toMutableList()
            } else {
                null
            }
            val driverIds: MutableList<Int>? = if (parcel.readInt() != 0) {
                (0 until parcel.readInt()).map { parcel.readInt() }.toMutableList()
            } else {
                null
            }
            val endStatus = parcel.readString()
            val etype = parcel.readString()
            val soids: MutableList<Int>? = if (parcel.readInt() != 0) {
                (0 until parcel.readInt()).map { parcel.readInt() }.toMutableList()
            } else {
                null
            }
            val source = parcel.readString()
            val status = parcel.readString()
            // Each item is rebuilt by QueryGuidParam's creator, which must consume exactly what
            // its writeToParcel wrote, or the items after it and lookWay are misread.
            val alarmGuidParam: MutableList<QueryGuidParam>? = if (parcel.readInt() != 0) {
                (0 until parcel.readInt()).map { parcelableCreator<QueryGuidParam>().createFromParcel(parcel) }
                    .toMutableList()
            } else {
                null
            }

            // The arguments are evaluated left to right after all the earlier reads, so the inline
            // readString gets lookWay only while it stays the last value.
            return QueryAlarm(
                alarmItemIds,
                alarmRanks,
                companyIds,
                departIds,
                driverIds,
                endStatus,
                etype,
                soids,
                source,
                status,
                alarmGuidParam,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<QueryAlarm?> {
            return arrayOfNulls(size)
        }
    }
}
