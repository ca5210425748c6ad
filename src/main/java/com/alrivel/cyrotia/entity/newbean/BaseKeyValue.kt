/*
 * Key and value strings, both empty by default, that can be put in a Parcel.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseKeyValue(val key: String = "", val value: String = "") : Parcelable
