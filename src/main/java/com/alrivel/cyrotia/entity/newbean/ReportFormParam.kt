/*
 * Holds the optional filters of a report request and lets them travel between Android components
 * as a Parcelable. Each field is written in declaration order behind an int flag, 0 for null and 1
 * for present, and createFromParcel reads that same sequence back. Adding or reordering a field
 * therefore needs matching edits on both sides. Lists go out as a size followed by their ints, and
 * enums as their constant name.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcel
import android.os.Parcelable

data class ReportFormParam(
    var areaIds: List<Int>? = null,
    var areaType: AreaType? = null,
    var runTime: Int? = null,
    var soid: List<Int>? = null,
    var statModel: ReportStatModel? = null,
    var type: ReportType? = null,
    var regType: Int? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ReportFormParam> {
        override fun createFromParcel(parcel: Parcel): ReportFormParam {
            // Mirrors the list writing below: for example, [3, 7] arrives as 1, 2, 3, 7, and null
            // arrives as a single 0.
            val areaIds: List<Int>? =
                if (parcel.readInt() == 0) null else mutableListOf<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } }
            // valueOf throws IllegalArgumentException if the stored name matches no AreaType
            // constant.
            val areaType = if (parcel.readInt() == 0) null else AreaType.valueOf(parcel.readString()!!)
            val runTime = if (parcel.readInt() == 0) null else parcel.readInt()
            val soid: List<Int>? =
                if (parcel.readInt() == 0) null else mutableListOf<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } }
            val statModel = if (parcel.readInt() == 0) null else ReportStatModel.valueOf(parcel.readString()!!)
            val type = if (parcel.readInt() == 0) null else ReportType.valueOf(parcel.readString()!!)
            val regType = if (parcel.readInt() == 0) null else parcel.readInt()
            return ReportFormParam(areaIds, areaType, runTime, soid, statModel, type, regType)
        }

        override fun newArray(size: Int): Array<ReportFormParam?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        // let is called without ?. so it stays nullable here, and the null branch writes only the
        // 0 flag.
        areaIds.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it.size)
                for (i in it) out.writeInt(i)
            }
        }
        areaType.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                // Stored by name rather than ordinal, so it is read back with valueOf.
                out.writeString(it.name)
            }
        }

        runTime.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        soid.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it.size)
                for (i in it) out.writeInt(i)
            }
        }
        statModel.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeString(it.name)
            }
        }
        type.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeString(it.name)
            }
        }
        regType.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
    }
}
