/*
 * A mutable data record of many status fields, each with a default, plus two methods that turn its
 * raw integer latitude and longitude into point objects for the AMap and Baidu map SDKs. Both
 * methods apply the same zero check and the same CyroTiaUtils.formatLatLng conversion, so they
 * differ only in the point type they return.
 */
package com.alrivel.cyrotia.entity.newbean

import com.amap.api.maps.model.LatLng
import com.baidu.mapapi.model.LatLng as BDLatLng
import com.alrivel.cyrotia.util.CyroTiaUtils

/**
 * Every parameter has a default, so PackInfo() gives an empty record and Kotlin also emits a
 * no-argument constructor on the JVM. doorClose is the only nullable field, so null there means
 * unset, apart from 0. The generated equals, hashCode and copy cover every field, address
 * included.
 */
data class PackInfo(var accTime: List<Int> = emptyList(),
                    var affix: String = "",
                    var alldis: Int = 0,
                    var cellid: Int = 0,
                    var dayDis: Int = 0,
                    var dayOilCost: Int = 0,
                    var direction: Int = 0,
                    var doorClose: Int? = null,
                    var electricity: String = "",
                    var gpstime: List<Int> = emptyList(),
                    var height: Int = 0,
                    var instatus1: Byte = 0,
                    var instatus2: Byte = 0,
                    var lac: Int = 0,
                    var lastFTime: List<Int> = emptyList(),
                    var lastStopTime: List<Int> = emptyList(),
                    var latitude: Int = 0,
                    var lock: Byte = 0b0,
                    var loclatitude: Int = 0,
                    var loclongitude: Int = 0,
                    var longitude: Int = 0,
                    var moveNo: String = "",
                    var oil: Int = 0,
                    var oilType: Int = 0,
                    var resver2: Byte = 0,
                    var sguid: String = "",
                    var soid: Int = 0,
                    var speed: Int = 0,
                    var temperature: List<Int> = emptyList(),
                    var temperature1: List<Int> = emptyList(),
                    var terminalSign: String = "",
                    var tmlstatus1: Byte = 0,
                    var tmlstatus2: Byte = 0,
                    var vehicle: String = "",
                    var warnflag1: Byte = 0,
                    var warnflag2: Byte = 0,
                    var weight: Int = 0,
                    var address: String = "") {

    // Returns null when either raw coordinate is 0, so 0 counts as "no fix". A real point on the
    // equator or the prime meridian also gives null. Both values go through the same
    // CyroTiaUtils.formatLatLng call.
    fun getGaodeLatLng(): LatLng? {
        return if (latitude != 0 && longitude != 0) LatLng(CyroTiaUtils.formatLatLng(latitude), CyroTiaUtils.formatLatLng(longitude)) else null
    }

    // Applies the same zero rule and the same conversion as getGaodeLatLng but returns the Baidu
    // SDK's LatLng. Both methods give the same numeric coordinates, because nothing here converts
    // between the two maps' coordinate systems.
    fun getBaiduLatLng(): BDLatLng? {
        // Latitude goes in first and longitude second, matching the LatLng(latitude, longitude)
        // constructor order.
        return if (latitude != 0 && longitude != 0) BDLatLng(CyroTiaUtils.formatLatLng(latitude), CyroTiaUtils.formatLatLng(longitude)) else null
    }
}
