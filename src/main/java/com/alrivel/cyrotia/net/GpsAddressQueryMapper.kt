/*
 * Chooses which GPS points in a batch need a new address lookup, caches points per soid in the
 * shared sparseArray, and starts the lookup. The batch is saved in gpsInfos first so that
 * GpsAddressApplier, run later on the same shared objects, can return it with addresses filled.
 */
package com.alrivel.cyrotia.net

import android.util.SparseArray
import com.amap.api.maps.AMapUtils
import com.alrivel.cyrotia.entity.newbean.CarAddressInfo
import com.alrivel.cyrotia.entity.newbean.PackInfo
import com.alrivel.cyrotia.entity.newbean.QueryAddressInfoParam
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

/**
 * Pairs with GpsAddressApplier through the shared gpsInfos and sparseArray. sparseArray keeps the
 * latest point per soid across calls, except that a point reusing a nearby address leaves the
 * earlier point in place.
 */
class GpsAddressQueryMapper(
    private val gpsInfos: Ref.ObjectRef<List<PackInfo>>,
    private val sparseArray: SparseArray<PackInfo>
) : Function<List<PackInfo>, ObservableSource<out List<CarAddressInfo>>> {
    override fun apply(packInfos: List<PackInfo>): ObservableSource<out List<CarAddressInfo>> {
        // An empty batch throws inside apply and fails the stream.
        if (packInfos.isEmpty()) throw Throwable("暂无GPS数据")

        // 记录当前数据集合，在后面方法中使用
        gpsInfos.element = packInfos

        val addressParams = mutableListOf<QueryAddressInfoParam>()
        packInfos.forEach {
            val carPackInfo = sparseArray.get(it.soid)
            // 判断车辆当前行驶距离是否需要读取新的地址
            // 车辆行驶距离超过20米则读取地址，或者之前请求未获取到地址时重新获取
            if (it.latitude > 0 && it.longitude > 0) {
                if (carPackInfo == null) {
                    addressParams.add(QueryAddressInfoParam(it.soid, it.latitude, it.longitude))
                } else {
                    // 计算当前车辆的行驶距离
                    if (carPackInfo.address.isEmpty()
                        ||
                        AMapUtils.calculateLineDistance(it.getGaodeLatLng(), carPackInfo.getGaodeLatLng()) > 20f
                    ) {
                        addressParams.add(
                            QueryAddressInfoParam(
                                it.soid,
                                it.latitude,
                                it.longitude
                            )
                        )
                    } else {
                        // 未超过20米时沿用之前的地址
                        it.address = carPackInfo.address
                        // This skips the put below, so the earlier point stays cached.
                        return@forEach
                    }
                }
            } else if (carPackInfo != null) { //经纬度不合法时沿用上一条数据的地址
                it.address = carPackInfo.address
            }

            // The cache stores the same instance that is in packInfos, so GpsAddressApplier's
            // writes also reach gpsInfos.element.
            sparseArray.put(it.soid, it)
        }

        return NewHttpUtils.getAddress(addressParams)
    }
}
