package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.activity.account.PayCarActivity
import com.alrivel.cyrotia.entity.newbean.FeeCarInfo
import com.alrivel.cyrotia.entity.newbean.InNetStatus
import com.alrivel.cyrotia.entity.newbean.NewCarInfo

/**
 * [source] is read when the mapping runs, so later changes to the captured value are seen.
 */
class PayCarInfoMapper(private val carInfo: NewCarInfo, private val source: () -> String) :
    io.reactivex.rxjava3.functions.Function<List<FeeCarInfo>, PayCarActivity.PayCarInfo> {
    /**
     * An empty list fails the stream with an exception. Otherwise the first entry sets the in-net
     * status, which falls back to RENEW when absent.
     */
    override fun apply(t: List<FeeCarInfo>): PayCarActivity.PayCarInfo {
        if (t.isEmpty()) {
            throw Exception("未获取到车辆充值信息")
        }
        return PayCarActivity.PayCarInfo(
            carInfo.enterprise.key, source(), t, t[0].inNetStatus ?: InNetStatus.RENEW
        )
    }
}
