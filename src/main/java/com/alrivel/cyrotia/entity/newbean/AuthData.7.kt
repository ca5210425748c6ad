package com.alrivel.cyrotia.entity.newbean

/**
 * Every field is nullable with a default, so a no-argument constructor exists and any absent key
 * stays null. errcode is the only mutable field, so it can be overwritten after construction.
 */
data class AuthData(
    /**
     * 操作结果
     * 0成功
     * 其他为失败
     */
    var errcode: Int? = null,
    val errormsg: String? = null,
    /**
     * 请求跟踪码（服务器）
     */
    val errorcode: String? = null,
    /**
     * 服务当前时间
     */
    val nowdate: String? = null,
    val traceid: String? = null,
    /**
     * 运营授权数据
     */
    val authInfo: AuthInfo? = null
) {
    /**
     * Holds flat licence fields and a nested transportationLicense with the same names. They are
     * separate values, and nothing here keeps them in step.
     */
    data class AuthInfo(
        val address: String? = null,
        /**
         * 驾驶员
         */
        val driver: DriverInfo? = null,
        val name: String? = null,
        val license: License? = null,
        val styleType: String? = null,
        val transportType: String? = null,
        /**
         * 经营范围
         */
        val scope: String? = null,
        /**
         * 有效期（开始时间）
         */
        val from: String? = null,
        /**
         * 有效期（结束时间）
         */
        val to: String? = null,
        val no: String? = null,
        val rowGUID: String? = null,
        /**
         * 复印件
         */
        val picUrl: String? = null,
        val extendId: String? = null,
        /**
         * 运输证发证日期
         */
        val certificateTime: String? = null,
        /**
         * 企业全称
         */
        val certificateCompany: String? = null,
        val company: Company? = null,
        /**
         * 车辆信息
         */
        val transportationLicense: Company.TransportationLicense? = null

    ) {

        data class Company(
            var name: String? = null,
            var shortName: String? = null,
            var id: String? = null,
            var address: String?=null
        ) {

            /**
             * Nested rather than inner, so it needs no Company instance and can serve as
             * AuthInfo's field type. isOCR is a String, not a Boolean.
             */
            data class TransportationLicense(
                var address: String? = null,
                var certificateCompany: String? = null,
                var certificateTime: String? = null,
                var from: String? = null,
                var isOCR: String? = null,
                var name: String? = null,
                var no: String? = null,
                var picUrl: String? = null,
                var rowGUID: String? = null,
                var scope: String? = null,
                var to: String? = null,
                var word: String? = null
            )
        }

        data class Driver(
            var isMain: String? = null,
            var isOwner: String? = null,
            var personGuid: String? = null
        )
    }

}
