/*
 * Copies name, mobile, image, certification and audit values from each fetched driver onto every
 * car driver with the same guid, then returns the given car list after changing it.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import com.alrivel.cyrotia.entity.newbean.NewDriverInfo
import io.reactivex.rxjava3.functions.Function

internal class DriverInfoMerger(private val carInofs: List<NewCarInfo>) :
    Function<List<NewDriverInfo>, List<NewCarInfo>> {
    override fun apply(lists: List<NewDriverInfo>): List<NewCarInfo> {
        // An empty list, which DriverGuidsMapper also substitutes when its request fails, skips
        // the nested loops.
        if (lists.isEmpty()) return carInofs

        // Every matching entry is applied, so if two entries in lists share a guid, the later one
        // wins.
        lists.forEach { driverInfo ->
            carInofs.forEach {
                it.drivers.forEach { carDriver ->
                    if (carDriver.personGuid == driverInfo.guid) {
                        carDriver.personName = driverInfo.name
                        carDriver.personPhone = driverInfo.mobile
                        carDriver.imageUrl = driverInfo.imageUrl
                        carDriver.isCertification = driverInfo.isCertification
                        carDriver.isAudit = driverInfo.isAudit
                    }
                }
            }
        }

        return carInofs
    }
}
