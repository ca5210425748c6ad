/*
 * Merges fetched driver details into one car's drivers by personGuid and saves the updated car
 * through CarRepository. Only after that save completes does it emit the car once and complete.
 * The car object passed in is changed in place.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.data.CarRepository
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import com.alrivel.cyrotia.entity.newbean.NewDriverInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * 车辆信息使用此类匹配驾驶员信息
 */
internal class CarDriverMerger(private val carInfo: NewCarInfo) :
    Function<List<NewDriverInfo>, ObservableSource<out NewCarInfo>> { // 将司机信息合并到NewCarInfo
    override fun apply(driverInfo: List<NewDriverInfo>): ObservableSource<out NewCarInfo> {
        carInfo.drivers = carInfo.drivers.map {
            // The first driver whose guid matches wins, and drivers with no match are left
            // unchanged.
            driverInfo.firstOrNull { info -> it.personGuid == info.guid }?.let { info ->
                it.personName = info.name
                it.personPhone = info.mobile
                it.imageUrl = info.imageUrl
                it.isAudit = info.isAudit
                it.isCertification = info.isCertification
            }
            it
        }

        //当前车辆信息匹配到司机信息后再存储到数据库中
        return CarRepository.getInstance().updateCar_Completable(carInfo)
            .andThen(
                Observable.create {
                    it.onNext(carInfo)
                    it.onComplete()
                }
            )
    }
}
