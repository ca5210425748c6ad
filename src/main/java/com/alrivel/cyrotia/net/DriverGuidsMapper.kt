/*
 * Gathers the personGuid of every driver across all cars, requests those drivers' details, and
 * merges them into the same car list through DriverInfoMerger.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

// 将当前的车辆信息转换为司机信息
internal object DriverGuidsMapper :
    Function<List<NewCarInfo>, ObservableSource<out List<NewCarInfo>>> {
    override fun apply(carInofs: List<NewCarInfo>): ObservableSource<out List<NewCarInfo>> {
        // Duplicates are kept, so a driver shared by two cars is requested twice.
        val personGuids = mutableListOf<String>()
        carInofs.forEach {
            it.drivers.forEach { carDriver ->
                personGuids.add(carDriver.personGuid)
            }
        }

        return NewHttpUtils.getDriverInfo(personGuids)
            .onErrorReturnItem(emptyList())
            .map(DriverInfoMerger(carInofs))
    }
}
