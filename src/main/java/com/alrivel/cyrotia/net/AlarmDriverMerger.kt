/*
 * Fills each of one alarm's carDrivers with name, phone, image, audit and certification values
 * from a fetched driver list, matching personGuid to guid, and returns the same alarm object after
 * changing it.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.AlarmInfo
import com.alrivel.cyrotia.entity.newbean.NewDriverInfo
import io.reactivex.rxjava3.functions.Function

/**
 * 将司机信息匹配到报警信息中
 */
internal class AlarmDriverMerger(private val alarmInfo: AlarmInfo) :
    Function<List<NewDriverInfo>, AlarmInfo> {
    override fun apply(driverInfo: List<NewDriverInfo>): AlarmInfo {
        alarmInfo.carDrivers = alarmInfo.carDrivers.map {
            // Only the first driver whose guid matches is used, and a car driver with no match
            // keeps its current fields.
            driverInfo.firstOrNull { info -> it.personGuid == info.guid }?.let { info ->
                it.personName = info.name
                it.personPhone = info.mobile
                it.imageUrl = info.imageUrl
                it.isAudit = info.isAudit
                it.isCertification = info.isCertification
            }
            it
        }
        return alarmInfo
    }
}
