/*
 * Order record made Parcelable so it can travel in an Android Bundle or Intent, and every property
 * has a default, allowing no-argument construction.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BillOrder(
    var addTime: String="",
    var amount: Double = 0.0,
    var kAmount: Double = 0.0,
    var kStatus:String="",
    var orderAmount: Double = 0.0,
    var orderNO: String = "",
    var orderStatus: String = "",
    var type: String = "",
    var useAmount: Double = 0.0,
    var nodeGuid: String = "",
    var customGuid: String = "",
) : Parcelable
