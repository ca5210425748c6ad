/*
 * Writes the addresses returned by a lookup onto the cached GPS points, keyed by id in the shared
 * sparseArray, then returns the batch that GpsAddressQueryMapper saved in gpsInfos.
 */
package com.alrivel.cyrotia.net

import android.util.SparseArray
import com.alrivel.cyrotia.entity.newbean.CarAddressInfo
import com.alrivel.cyrotia.entity.newbean.PackInfo
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

/**
 * 车辆定位信息中的地址应用变换
 */
class GpsAddressApplier(
    private val gpsInfos: Ref.ObjectRef<List<PackInfo>>,
    private val sparseArray: SparseArray<PackInfo>
) : Function<List<CarAddressInfo>, List<PackInfo>> {
    override fun apply(addressInfos: List<CarAddressInfo>): List<PackInfo> {
        addressInfos.forEach {
            // Ids with no cached point are skipped.
            sparseArray.get(it.id)?.apply {
                // For example, administrative "A" and address "B" become "A B".
                address = "${it.administrative} ${it.address}"
            }
        }
        return gpsInfos.element
    }
}
