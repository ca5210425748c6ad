/*
 * Parcelable holder for one vehicle's record, where every constructor field has a default so an
 * empty instance can be built. The helper methods turn its string codes into booleans and its
 * driver list into display names. accountGUID is declared in the body and skipped when parcelling,
 * so it comes back as "" after a round trip.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable

import com.alrivel.cyrotia.util.LoginManager
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 新的车辆信息
 */
@Parcelize
data class NewCarInfo(

    /**
     * 认证信息
     */
    var authentic: List<BaseKeyValue> = emptyList(),

    /**
     * 车机兼容标志
     */
    var soid: Int = 0,

    /**
     * 车辆品牌中文
     */
    var carBrand: String = "",

    /**
     * 车辆唯一标志
     */
    var carGuid: String = "",

    /**
     * 车辆ID
     */
    var carId: Int = 0,

    /**
     * 车辆所属企业ID
     */
    var companyId: Int = 0,

    /**
     * 车辆所属企业部门
     */
    var dept: BaseKeyValue = BaseKeyValue(),

    /**
     * 驾驶员
     */
    var drivers: List<CarDriverInfo> = emptyList(),

    /**
     * 车辆归属
     */
    var enterprise: BaseKeyValue = BaseKeyValue(),

    /**
     * 设备系列
     */
    var guid: String = "",

    /**
     * 进场时间
     */
    var inTime: String = "",

    /**
     * 是否是监控车辆
     */
    @YesOrNo
    var isMonitor: String = "",

    /**
     * 车辆型号
     */
    var model: String = "",

    /**
     * 图片URL
     */
    var picUrl: String = "",

    /**
     * 车牌号
     */
    var selfNum: String = "",

    /**
     * 服务到期时间
     */
    var serviceDate: String = "",

    /**
     * 服务节点
     */
    var serviceNode: String = "",

    /**
     * 车辆服务状态
     */
    @CarServiceStatus
    var serviceStatus: String = "",

    /**
     * 临时货运天数
     */
    var tempDays: Int = 0,

    /**
     * 临时货运到期时间
     */
    var tempEnd: String = "",

    /**
     * 主终端SN码
     */
    var terminalSign: String = "",

    /**
     * 视频SN码
     */
    var videoId: String = "",

    /**
     * 选配油盒
     */
    var oilBox: Int = 0,

    /**
     * 是否是五星车机
     */
    var starCar: Boolean = false,
    /**
     * 地图上车辆车牌号的颜色
     */
    var mapTextColor: String = "",


    /**
     * 车辆是否是默认车辆
     */
    var isDefault: String = "",

    /**
     * 设备名称
     */
    var deviceName: String = "",
): Parcelable {
    /** 计费账户 GUID（pay/getPayQrCode 的 guid）; not parcelled. */
    @IgnoredOnParcel var accountGUID: String = ""

    /**
     * 该车是否是服务中状态
     */
    fun isInService(): Boolean {
        // Any status other than these two codes counts as in service, including the default empty
        // string, which returns true.
        return serviceStatus != "ARREARSSHUTDOWN" && serviceStatus != "NUMBERPROTECTION"
    }

    /**
     * 是否支持视频功能
     */
    fun supportVideo(): Boolean {
        // Whitespace-only values such as " " also count as having no video.
        return videoId.isNotBlank()
    }



    /**
     * 获取是否就是默认车辆
     */
    fun gainIsDefault(): Boolean {
        // Only an exact uppercase "YES" returns true, while "yes" or the default "" gives false.
        return isDefault.isNotEmpty() && isDefault == "YES"
    }


    /**
     * 是否是我方车辆
     */
    fun isOurDepartment() :Boolean {
       // The result depends on whatever LoginManager.company holds at call time, so it can change
       // between calls for the same car.
       return  LoginManager.company.key == enterprise.key
    }

    /**
     * 主驾驶
     */
    fun getMainDriverName(): String {
        // Takes the first driver flagged exactly "YES" and gives "" when the list is empty or none
        // match.
        return drivers.firstOrNull { it.isMain == "YES" }?.personName ?: ""
    }

    /**
     * 副驾驶
     */
    fun getCoDriverName(): String {
        // Drivers whose flag is neither "YES" nor "NO", such as "", are returned by neither name
        // method.
        return drivers.firstOrNull { it.isMain == "NO" }?.personName ?: ""
    }
}
