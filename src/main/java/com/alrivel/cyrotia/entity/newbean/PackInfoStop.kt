/*
 * Holds one vehicle status record with its stop records, exposing its raw integer coordinates as
 * map points for two map libraries and copying its status fields into a PackInfo. Both coordinate
 * getters run the same zero check and conversion on every read, and nothing is cached.
 */
package com.alrivel.cyrotia.entity.newbean

import com.amap.api.maps.model.LatLng
import com.alrivel.cyrotia.entity.StopData
import com.alrivel.cyrotia.util.CyroTiaUtils

data class PackInfoStop(
        var accTime: List<Int> = listOf(),
        var affix: String = "",
        var alldis: Int = 0,
        var cellid: Int = 0,
        var dayDis: Int = 0,
        var dayOilCost: Int = 0,
        var direction: Int = 0,
        /**
         * 门是否关闭
         */
        var doorClose: Int? = null,
        var electricity: String = "",
        var gpstime: List<Int> = listOf(),
        var height: Int = 0,
        var instatus1: Byte = 0,
        var instatus2: Byte = 0,
        var lac: Int = 0,
        var lastFTime: List<Int> = listOf(),
        var lastStopTime: List<Int> = listOf(),
        var latitude: Int = 0,
        var lock: Byte = 0,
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
        var temperature: List<Int> = listOf(),
        var temperature1: List<Int> = listOf(),
        var terminalSign: String = "",
        var tmlstatus1: Byte = 0,
        var tmlstatus2: Byte = 0,
        var vehicle: String = "",
        var warnflag1: Byte = 0,
        var warnflag2: Byte = 0,
        var weight: Int = 0,
        var address: String = "",
        var carStop: List<StopData> = listOf(), //每一车状态中的停车记录
) {
    /**
     * Yields null when either raw coordinate is 0, so a record with latitude 0 and any longitude
     * has no point; otherwise each value goes through CyroTiaUtils.formatLatLng.
     */
    val gaodeLatLng: LatLng?
        get() = if (latitude != 0 && longitude != 0) LatLng(CyroTiaUtils.formatLatLng(latitude), CyroTiaUtils.formatLatLng(longitude)) else null

    /**
     * Same rule and conversion as gaodeLatLng, but builds the Baidu LatLng type.
     */
    val baiduLatLng: com.baidu.mapapi.model.LatLng?
        get() = if (latitude != 0 && longitude != 0) com.baidu.mapapi.model.LatLng(CyroTiaUtils.formatLatLng(latitude), CyroTiaUtils.formatLatLng(longitude)) else null

    /**
     * Arguments are positional, so their order must match the PackInfo constructor; carStop is not
     * passed.
     */
    fun toPackInfo() = PackInfo(accTime, affix, alldis, cellid, dayDis, dayOilCost, direction, doorClose, electricity, gpstime, height, instatus1, instatus2, lac, lastFTime, lastStopTime, latitude, lock, loclatitude, loclongitude, longitude, moveNo, oil, oilType, resver2, sguid, soid, speed, temperature, temperature1, terminalSign, tmlstatus1, tmlstatus2, vehicle, warnflag1, warnflag2, weight, address)

    /**
     * A 19-character string returns only its characters from index 11 on, which are its last 8;
     * any other length comes back unchanged.
     */
    fun getFormatTime(time: String): String {
        var str = time
        if (time.length == 19) {
            str = time.substring(11)
        }
        return str
    }
}
