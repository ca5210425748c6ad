/*
 * Side-effect consumer for a car list result that ignores the list and stores the current time
 * string as the last car refresh time.
 */
package com.alrivel.cyrotia.net

import com.blankj.utilcode.util.TimeUtils
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import com.alrivel.cyrotia.util.SettingsCarListManager
import io.reactivex.rxjava3.functions.Consumer

internal object CarRefreshTimeConsumer : Consumer<List<NewCarInfo>> {
    override fun accept(t: List<NewCarInfo>) {
        // 记录刷新时间
        SettingsCarListManager.setCarRefreshHttpTime(TimeUtils.getNowString())
    }
}
