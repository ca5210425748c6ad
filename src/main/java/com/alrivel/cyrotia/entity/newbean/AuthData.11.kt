package com.alrivel.cyrotia.entity.newbean

import kotlinx.serialization.Serializable

/**
 * 在线认证信息
 */
data class AuthData (
        val name: AuoInfo,

){
    /**
     * These filter values run 0 to 4 with 0 meaning all. The checkStatus strings below use a
     * different scale, 0 pending to 3 cancelled. A passed checkStatus of "1" lines up with
     * AUTH_TYPE_AUDIT = 2, not 1, so the two cannot be compared directly.
     */
    companion object {
        /** 0 全部 1 待认证 2 已认证 3 已驳回 4 已取消**/
        const val AUTH_TYPE_ALL =0
        const val AUTH_TYPE_AUDITING = 1
        const val AUTH_TYPE_AUDIT = 2
        const val AUTH_TYPE_REJECT = 3
        const val AUTH_TYPE_CANCEL = 4
    }

    /**
     * This only wraps authDetailsVM, matching one level of nesting in the input.
     */
    data class AuoInfo(
            /**
             * 在线认证信息
             */
            val authDetailsVM: AuthInfo,

        )

    /**
     * Only the constructor properties take part in equality and copy. The eight section fields
     * below do not.
     */
    data class AuthInfo(
        val addTime: String,
        val name: String,
        val status: String,
        val guid: String,
        val isOcr: String?,
        val picUrl: String?,
        val remark: String?,
        val rowGuid: String
    ) {
        /**
         * These properties sit in the class body, so they are left out of the data-class equals,
         * hashCode, toString and copy. Two AuthInfo values with equal constructor fields compare
         * equal even when these differ. Being val with a null start, Kotlin code can never assign
         * them, so they stay null unless a parser writes the backing field directly.
         */
        val companyAuth: CompanyAuth? = null
        val clearing: Clearing? = null
        val management: Management? = null
        val authentication: Authentication? = null
        val statement: Statement? = null
        val registration: Registration? = null
        val relationWorkOrderDTO: RelationWorkOrderDTO? = null
        val service: Service? = null

        /**
         * Management and Statement repeat these fields without extending Base. A field change made
         * here is not carried over to them.
         */
        class CompanyAuth : Base(){
            var actualCapital //实收资本
                    : String? = null
            var actualCapitalUnit //实收资本单位
                    : String? = null
            var auditStatusStr //已通过
                    : String? = null
            var authEndDate //到哪天
                    : String? = null
            var authStartDate //从哪天认证
                    : String? = null
            var authUrl: String? = null
            var authorizedSubscriptionCapital //统一信用认证中的信息
                    : String? = null
            var authorizedSubscriptionCapitalUnit: String? = null
            var busLicenseName: String? = null
            var businessModel //是说二级平台名称
                    : String? = null
            var certificateType //营业执照
                    : String? = null
            var checkStatus //平台审核状态  0 待审核 1 已通过 2 已驳回 3 已取消
                    : String? = null
            var checkStatusStr //平台审核状态
                    : String? = null
            var companyAddress: String? = null
            var companyConditionCode: String? = null
            var companyConditionName: String? = null
            var companyEnterpriseCode: String? = null
            var companyEnterpriseName: String? = null
            var companyName: String? = null
            var companyTypeCode: String? = null
            var creditCode: String? = null
            var legalCard: String? = null
            var legalPerson: String? = null
            var legalPersonTel: String? = null
            /**
             * rowGuid is an Int here with 0 as the value when input omits it. Statement and
             * Registration type the same name as String?, so code reading it across these classes
             * cannot share one type.
             */
            var rowGuid = 0
            var scopeOfBusiness: String? = null
            var sscStatus //省平台上传阶段
                    : String? = null
            var sscStatusStr //省平台上传阶段
                    : String? = null

            /**
             * A non-data class would print only its name and hash, so this lists every field by
             * hand. A newly added property must also be added here or it will not be printed.
             */
            override fun toString(): String {
                return "CompanyAuth(actualCapital=$actualCapital, actualCapitalUnit=$actualCapitalUnit, auditStatusStr=$auditStatusStr, authEndDate=$authEndDate, authStartDate=$authStartDate, authUrl=$authUrl, authorizedSubscriptionCapital=$authorizedSubscriptionCapital, authorizedSubscriptionCapitalUnit=$authorizedSubscriptionCapitalUnit, busLicenseName=$busLicenseName, businessModel=$businessModel, certificateType=$certificateType, checkStatus=$checkStatus, checkStatusStr=$checkStatusStr, companyAddress=$companyAddress, companyConditionCode=$companyConditionCode, companyConditionName=$companyConditionName, companyEnterpriseCode=$companyEnterpriseCode, companyEnterpriseName=$companyEnterpriseName, companyName=$companyName, companyTypeCode=$companyTypeCode, creditCode=$creditCode, legalCard=$legalCard, legalPerson=$legalPerson, legalPersonTel=$legalPersonTel, rowGuid=$rowGuid, scopeOfBusiness=$scopeOfBusiness, sscStatus=$sscStatus, sscStatusStr=$sscStatusStr)"
            }
        }

        class Clearing{
            var attachId: String? = null
            var auditStatusStr: String? = null
            var authEndDate: String? = null
            var isAuthed: String? = null
            var authType: String? = null
            var authStartDate: String? = null
            /**
             * authUrl starts from a fixed result-page address, so it is non-null unless the input
             * overwrites it.
             */
            var authUrl: String? = "https://auth.example/userAuth/authenticationResult"
            var checkStatus //平台审核状态  0 待审核 1 已通过 2 已驳回 3 已取消
                    : String? = null
            var checkStatusStr: String? = null
            var clearAccountStatus //账户状态
                    : String? = null

            /**
             * These fields start as empty strings rather than null, so readers get "" when the
             * input leaves them out.
             */
            var clearAccountStatusStr: String? = ""
            var depositAmount: String? = "" //保证金账户余额
            var depositBank: String? = ""
            var depositName: String? = ""

            /**
             * This label is the starting value, so a missing input key still leaves text to show
             * instead of null.
             */
            var oldClearAccountStatusStr: String? = "未接入"
            var clearType: String? = null
            var clearTypeStr: String? = null

            /**
             * This is written by hand like CompanyAuth's, so fields added to Clearing need adding
             * here too.
             */
            override fun toString(): String {
                return "Clearing(attachId=$attachId, auditStatusStr=$auditStatusStr, authEndDate=$authEndDate, isAuthed=$isAuthed, authType=$authType, authStartDate=$authStartDate, authUrl=$authUrl, checkStatus=$checkStatus, checkStatusStr=$checkStatusStr, clearAccountStatus=$clearAccountStatus, clearAccountStatusStr=$clearAccountStatusStr, depositAmount=$depositAmount, depositBank=$depositBank, depositName=$depositName, oldClearAccountStatusStr=$oldClearAccountStatusStr, clearType=$clearType, clearTypeStr=$clearTypeStr)"
            }


        }

        /**
         * This has the same fields as CompanyAuth but no Base parent and no toString, so it prints
         * only its name and hash.
         */
        class Management{
            var actualCapital //实收资本
                    : String? = null
            var actualCapitalUnit //实收资本单位
                    : String? = null
            var auditStatusStr //已通过
                    : String? = null
            var authEndDate //到哪天
                    : String? = null
            var authStartDate //从哪天认证
                    : String? = null
            var authUrl: String? = null
            var authorizedSubscriptionCapital //统一信用认证中的信息
                    : String? = null
            var authorizedSubscriptionCapitalUnit: String? = null
            var busLicenseName: String? = null
            var businessModel //是说二级平台名称
                    : String? = null
            var certificateType //营业执照
                    : String? = null
            var checkStatus //平台审核状态  0 待审核 1 已通过 2 已驳回 3 已取消
                    : String? = null
            var checkStatusStr //平台审核状态
                    : String? = null
            var companyAddress: String? = null
            var companyConditionCode: String? = null
            var companyConditionName: String? = null
            var companyEnterpriseCode: String? = null
            var companyEnterpriseName: String? = null
            var companyName: String? = null
            var companyTypeCode: String? = null
            var creditCode: String? = null
            var legalCard: String? = null
            var legalPerson: String? = null
            var legalPersonTel: String? = null
            var rowGuid = 0
            var scopeOfBusiness: String? = null
            var sscStatus //省平台上传阶段
                    : String? = null
            var sscStatusStr //省平台上传阶段
                    : String? = null

        }

        class Authentication{
            var clearAccountStatus //账户状态
                    : String? = null

            /**
             * These match Clearing's account-status fields, with the same "" and label starting
             * values.
             */
            var clearAccountStatusStr: String? = ""

            var oldClearAccountStatusStr: String? = "未接入"
        }

        /**
         * This repeats CompanyAuth's fields, except rowGuid is String? with a null start instead
         * of Int 0.
         */
        class Statement{
            var actualCapital //实收资本
                    : String? = null
            var actualCapitalUnit //实收资本单位
                    : String? = null
            var auditStatusStr //已通过
                    : String? = null
            var authEndDate //到哪天
                    : String? = null
            var authStartDate //从哪天认证
                    : String? = null
            var authUrl: String? = null
            var authorizedSubscriptionCapital //统一信用认证中的信息
                    : String? = null
            var authorizedSubscriptionCapitalUnit: String? = null
            var busLicenseName: String? = null
            var businessModel //是说二级平台名称
                    : String? = null
            var certificateType //营业执照
                    : String? = null
            var checkStatus //平台审核状态  0 待审核 1 已通过 2 已驳回 3 已取消
                    : String? = null
            var checkStatusStr //平台审核状态
                    : String? = null
            var companyAddress: String? = null
            var companyConditionCode: String? = null
            var companyConditionName: String? = null
            var companyEnterpriseCode: String? = null
            var companyEnterpriseName: String? = null
            var companyName: String? = null
            var companyTypeCode: String? = null
            var creditCode: String? = null
            var legalCard: String? = null
            var legalPerson: String? = null
            var legalPersonTel: String? = null
            var rowGuid: String? = null
            var scopeOfBusiness: String? = null
            var sscStatus //省平台上传阶段
                    : String? = null
            var sscStatusStr //省平台上传阶段
                    : String? = null

        }

        class Registration{
            var axesNums //轴数
                    : String? = null
            var bodyColor //车身颜色
                    : String? = null
            var driverNums: String? = null
            var engineModel //发动机型号
                    : String? = null
            var engineNum //发动机号
                    : String? = null
            var factoryName: String? = null
            /**
             * fuelType, useNature and vehicleType are BaseKeyValue objects rather than strings, so
             * their input must be a nested object.
             */
            var fuelType //燃料种类
                    : BaseKeyValue? = null
            var getType //获得方式
                    : String? = null
            var inSize: String? = null
            var isOcr //是否OCR
                    : String? = null
            var issueAuthority: String? = null
            var issueDate: String? = null
            var loadQuality //载货质量
                    : String? = null
            var nameIdCardNo: String? = null
            var number //车辆号牌
                    : String? = null
            var outSize: String? = null
            var picUrl: String? = null
            var power: String? = null
            var productionDate: String? = null
            var quality: String? = null
            var registrationAuthority: String? = null
            var registrationDate: String? = null
            var registrationNum: String? = null
            var rowGuid: String? = null
            var seatingCapacity: String? = null
            var spring: String? = null
            var tiresNums //轮胎数
                    : String? = null
            var tiresSize //轮胎规格
                    : String? = null
            var tonnage: String? = null
            var trackWidth: String? = null
            var turnType: String? = null
            var useNature: BaseKeyValue? = null
            var vehicleBrand: String? = null
            var vehicleModel: String? = null
            var vehicleSource: String? = null
            var vehicleType //车辆类型
                    : BaseKeyValue? = null
            var vin: String? = null
            var wheelbase: String? = null
            var zqyQuality: String? = null

            /**
             * This is a hand-written field list, so new Registration properties are not printed
             * until added here.
             */
            override fun toString(): String {
                return "Registration(axesNums=$axesNums, bodyColor=$bodyColor, driverNums=$driverNums, engineModel=$engineModel, engineNum=$engineNum, factoryName=$factoryName, fuelType=$fuelType, getType=$getType, inSize=$inSize, isOcr=$isOcr, issueAuthority=$issueAuthority, issueDate=$issueDate, loadQuality=$loadQuality, nameIdCardNo=$nameIdCardNo, number=$number, outSize=$outSize, picUrl=$picUrl, power=$power, productionDate=$productionDate, quality=$quality, registrationAuthority=$registrationAuthority, registrationDate=$registrationDate, registrationNum=$registrationNum, rowGuid=$rowGuid, seatingCapacity=$seatingCapacity, spring=$spring, tiresNums=$tiresNums, tiresSize=$tiresSize, tonnage=$tonnage, trackWidth=$trackWidth, turnType=$turnType, useNature=$useNature, vehicleBrand=$vehicleBrand, vehicleModel=$vehicleModel, vehicleSource=$vehicleSource, vehicleType=$vehicleType, vin=$vin, wheelbase=$wheelbase, zqyQuality=$zqyQuality)"
            }


        }

        /**
         * rType and rtype are separate properties whose names differ only in case. Each is filled
         * from its own exact key, so renaming or merging either changes which input key it reads.
         */
        data class RelationWorkOrderDTO(
            var addOpenID: String, //添加ID
            var addTime: String, //添加时间
            var dealPersonName: String, //处理人
            var dealTime: String, //处理时间
            var guid: String,
            var rType: String,
            var rowGuid: String,
            var rtype: String,
            var status: String,
            var workOrderNo: String
        )

        /**
         * Service is a plain class, so equality is identity and toString prints only its name and
         * hash. Every parameter is non-null with no default, so building one in Kotlin needs all
         * of them, including a Finance and a Terminal.
         */
        class Service(
            var accountManager: BaseKeyValue,
            var auditTime: String, //审核时间
            var cancelTime: String, //取消时间
            var connectionType: String,
            var finance: Finance,
            var guid: String,
            var hangLab: String,
            var inStatus: String,
            var inTime: String,
            var installPosition: String,
            var installTime: String,
            var installUser: String,
            var isDefault: String,
            var isMonitor: String, //是否可监控
            var name: String, //服务名称
            var networkSN: String, //物联卡号
            var networkType: BaseKeyValue, //物联卡类型
            var projectUser: String,
            var registerTime: String,
            var remark: String,
            var rowGUID: String,
            var serviceManager: BaseKeyValue,
            var serviceNode: String,
            var soid: Int,
            var terminal: Terminal
        )

        /**
         * Finance, like CompanyAuth, extends Base, and its toString lists only the fields declared
         * here.
         */
        class Finance : Base(){
            var billAddress //发票地址
                    : String? = null
            var billBank //发票银行/开户银行
                    : String? = null
            var billNo //发票号/银行账号
                    : String? = null
            var billPhone //发票电话
                    : String? = null
            var billTax //发票税号
                    : String? = null
            var billName //发票名称
                    : String? = null
            var billType //发票类型
                    : String? = null
            var editTime //修改时间
                    : String? = null
            var wl_UserName //物联卡用户名
                    : String? = null
            var wl_UserPwd //物联卡密码
                    : String? = null
            var wl_WebSvrAdress //物联卡webSvr地址
                    : String? = null

            /**
             * This is a hand-written field list, so new Finance properties must be added to it
             * manually.
             */
            override fun toString(): String {
                return "Finance(billAddress=$billAddress, billBank=$billBank, billNo=$billNo, billPhone=$billPhone, billTax=$billTax, billName=$billName, billType=$billType, editTime=$editTime, wl_UserName=$wl_UserName, wl_UserPwd=$wl_UserPwd, wl_WebSvrAdress=$wl_WebSvrAdress)"
            }


        }

        /**
         * Every field starts null, and with no toString override it prints only its name and hash.
         */
        class Terminal{
            var carNumber //车牌号
                    : String? = null
            var color //车牌颜色
                    : String? = null
            var factoryCompany //服务商名称
                    : String? = null
            var imei //IMEI
                    : String? = null
            var mobileNo //手机号
                    : String? = null
            var name //分组名称
                    : String? = null
            var terminalNo //终端号
                    : String? = null
            var userPhone //用户手机号
                    : String? = null

        }

        @Serializable
        data class RegInfo(
            /**
             * 法人
             */
            val legalName: String?,
            /**
             * 注册地址
             */
            val registerAddress: String?,
            /**
             * 营业期限日期
             */
            val legalDate: String?,
            /**
             * 实缴资本
             */
            val registrationCapital: String?,
            /**
             * 注册类型
             */
            val registrationType: String?,
            /**
             * 注册资本类型
             */
            val registeredCapitalType: String?,
            /**
             * 注册资本类型Code
             */
            val registeredCapitalTypeCode: String?
        )
    }
}
