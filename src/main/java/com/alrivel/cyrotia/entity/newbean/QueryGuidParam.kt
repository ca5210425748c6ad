/*
 * Parcelable pair of alarm GUID and alarm time, both nullable, so it can pass through Android
 * Bundles.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryGuidParam(
    var alarmGUID: String? = null,

    /**
     * 报警时间
     */
    var alarmTime: String? = null
) : Parcelable
