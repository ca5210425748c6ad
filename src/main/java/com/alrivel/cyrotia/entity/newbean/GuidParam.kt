/*
 * Holds a nullable alarm GUID and alarm time as a Parcelable value.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties.
 */
@Parcelize
data class GuidParam(
    var alarmGUID:String? = null,
    var alarmTime:String?=null
) : Parcelable
