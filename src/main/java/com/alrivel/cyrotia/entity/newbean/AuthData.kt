/*
 * Holds the decoded contents of auth-related responses as mutable, nullable properties. AuthData
 * is the outer record: it carries paging values, result and error codes, lookup lists, and one or
 * more AuthInfo records. AuthInfo is a wide record of customer, company, person, driver, vehicle,
 * licence, service and terminal details, and it reaches deeper nested types through its
 * properties. The only methods are two hand-written toString overrides, on CompanyAuth and
 * Clearing. RegInfo is the only type marked @Serializable, so the rest are filled by whatever code
 * sets their properties.
 */
package com.alrivel.cyrotia.entity.newbean

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so an empty AuthData() can be built and callers
 * must null-check each field. data and oldData share the AuthInfo type, so one record can carry
 * two AuthInfo snapshots side by side.
 * The properties and nested classes of the other auth answers (once AuthData.2..16.kt) are joined
 * here; where two of them typed one name differently, the type the callers use is kept, and types
 * no source declares are held as Any.
 */
data class AuthData(
    var data: AuthInfo? = null,

    /** 人脸识别证件*/
    var imageList: List<UploadImageParam>? = null,
    /**企业/个人*/
    @YesOrNo var isCompanyPerson: String? = null,
    var oldData: AuthInfo? = null,
) {
    /**
     * Generated equals, hashCode, toString and copy cover every constructor property, not the ones
     * in the body. shortName and source are val, so changing them needs copy(). copy() is
     * shallow: the lists and nested objects stay shared between the original and the copy.
     */
    data class AuthInfo(
        /** 客户地址*/
        var address: String? = null,
        /** 数据添加时间/提交时间*/
        var addTime: String? = null,
        var authentic: List<BaseKeyValue>? = null,
        var basicPersonDTO: BasicPersonDTO? = null,
        /** 客户银行账户*/
        var bbName: List<BaseKeyValue>? = null,
        var businessLicense: com.alrivel.cyrotia.entity.newbean.BusinessLicense? = null,
        /**车的品牌颜色*/
        var brandColor: BaseKeyValue? = null,
        /** 购买时间*/
        var buyTime: String? = null,
        /** 信用代码*/
        var ccoreNo: String? = null,

        /**车辆品牌（例：奥迪,奔驰）*/
        var carBrand: String? = null,
        /**车辆ID*/
        var carId: Int? = null,
        var carStatus: String? = null,
        /** 客户编号*/
        var code: String? = null,

        var companyId: Int? = null,
        /** 车队类型*/
        var companyStatus: BaseKeyValue? = null,
        /**公司信息**/
        var company: Company? = null,
        /** 客户合同编号*/
        var contract: String? = null,
        var contacts: BaseKeyValue? = null,
        /** 客户Id*/
        var custId: String? = null,

        /** 客户管理**/
        var customManage: BaseKeyValue? = null,
        /** 客户类型**/
        var customType: BaseKeyValue? = null,
        var driver: DriverInfo? = null,

        var deleteTime: String? = null,
        var examineTime: String? = null,

        /**电话*/
        var mobile: String? = null,
        var name: String? = null,
        var officeAddress: String? = null,
        var officeRegId: BaseKeyValue? = null,

        var postCode: String? = null,
        var registerAddress: String? = null,
        /**登记机关*/
        var registerRegId: BaseKeyValue? = null,
        var serviceManage: BaseKeyValue? = null,
        @YesOrNo var status: String? = null,
        var tel: String? = null,
        var fax: String? = null,
        var contractPhone: String? = null,
        var dept: BaseKeyValue? = null,
        var drivers: List<Driver>? = null,
        var enterprise: BaseKeyValue? = null,
        var group: BaseKeyValue? = null,
        var guid: String? = null,
        var isDelete: String? = null,
        var isOcr: String? = null,
        var json: String? = null,
        var license: License? = null,
        var listDept: List<BaseKeyValue>? = null,
        var listGroup: List<BaseKeyValue>? = null,
        var listOrganize: List<BaseKeyValue>? = null,
        var qualifications: Qualifications? = null,
        /**车辆照片*/
        var picUrl: String? = null,

        var regId: BaseKeyValue? = null,

        var registration: Registration? = null,
        var registrationTime: String? = null,
        var relationWorkOrderDTO: RelationWorkOrderDTO? = null,
        var remark: String? = null,
        var rowGuid: String? = null,
        var selfNum: String? = null,
        var service: Service? = null,
        var services: List<Service>? = null,

        val shortName: String? = null,
        val source: String? = null,
        var transport: Transport? = null,

        ) {
        // Every property from here to info sits in the class body, so the generated equals,
        // hashCode, toString and copy skip all of them. copy() runs the constructor again, so
        // these properties get their initializers back. For example, if a has styleType = "2",
        // then a.copy().styleType is null. Two AuthInfo objects that differ only in these fields
        // also compare equal.
        var styleType: String? = null
        var transportType: String? = null
        // scope, from and to are plain Strings with no format check. Any comparison of the from/to
        // dates needs the caller to parse them first.
        var scope: String? = null//经营范围
        var from: String? = null//有效期（开始时间）
        var to: String? = null//有效期（结束时间）
        var no: String? = null
        // rowGUID here and the constructor's rowGuid differ only in letter case. They are two
        // separate properties, each filled and read on its own, so setting one leaves the other
        // untouched.
        var rowGUID: String? = null
        var extendId: String? = null
        var certificateTime: String? = null//运输证发证日期
        var certificateCompany: String? = null//企业全称
        // The simple name resolves to AuthData.TransportationLicense declared further down. That
        // is the same type as AuthData.transportationLicense, so a licence can appear at either
        // level.
        var transportationLicense: TransportationLicense? = null//车辆信息
        // These five are val with a null initializer, so Kotlin code can never assign companyAuth,
        // clearing, management, authentication or statement. They read as null unless something
        // writes their backing fields directly.
        val companyAuth: CompanyAuth? = null
        val clearing: Clearing? = null
        val management: Management? = null
        val authentication: Authentication? = null
        val statement: Statement? = null
        var active: String? = null
        var carMaxWeight: String? = null
        var carTotalWeight: String? = null
        var checkCity: String? = null
        var checkCityGUID: String? = null
        var checkDeadline: String? = null
        var checkFactory: String? = null
        var checkFactoryGUID: String? = null
        var checkInCheckOnline: String? = null
        var checkTime: String? = null
        var city: String? = null
        var gas: String? = null
        var isOnline: String? = null
        var obdType: String? = null
        // soid is a String here but an Int in Service and in AuthData. Code that matches these
        // values must convert, e.g. "42".toIntOrNull() == 42.
        var soid: String? = null
        var terminalState: String? = null
        // Info resolves to AuthData.Info, and each Info can hold an AuthInfo.Service. Services can
        // therefore reach this record through info, service and services, and the same type is
        // also held in AuthData.service.
        var info: List<Info>? = null

        // Describes one person. personId is an Int while peopleId and guid are Strings, so they
        // are not interchangeable keys. company here is a BaseKeyValue, unlike AuthInfo.company,
        // which is the full Company type.
        data class BasicPersonDTO(
            var authentic: List<BaseKeyValue>? = null,
            var birthday: String? = null,
            var birthplace: String? = null,
            var company: BaseKeyValue? = null,
            var dept: BaseKeyValue? = null,
            var email: String? = null,
            var familyAddress: String? = null,
            var group: BaseKeyValue? = null,
            var guid: String? = null,
            var idCard: String? = null,
            var imageUrl: String? = null,
            var isAudit: BaseKeyValue? = null,
            var isCertification: String? = null,
            var isDelete: String? = null,
            var jobName: String? = null,
            var jobNumber: String? = null,
            var marriage: BaseKeyValue? = null,
            var mobile: String? = null,
            var name: String? = null,
            var nation: String? = null,
            var nationality: String? = null,
            var officeTel: String? = null,
            var openId: String? = null,
            var organizeName: BaseKeyValue? = null,
            var organizeType: String? = null,
            var peopleId: String? = null,
            var personId: Int? = null,
            var personType: List<BaseKeyValue>? = null,
            var politics: BaseKeyValue? = null,
            var remark: String? = null,
            var roles: List<BaseKeyValue>? = null,
            var sex: String? = null,
            var state: BaseKeyValue? = null,
            var workAddress: String? = null,
            var rowGuid: String? = null
        )

        //公司信息
        data class Company(
            var addTime: String? = null,
            var address: String? = null,
            var authentic: List<BaseKeyValue>? = null,//认证标识
            var bbName: List<BaseKeyValue>? = null,//组织机构名称
            var businessLicense: com.alrivel.cyrotia.entity.newbean.BusinessLicense? = null,
            var companyId: Int? = null,
            var companyStatus: BaseKeyValue? = null,
            var contacts: BaseKeyValue? = null,
            var custId: String? = null,
            var customManage: BaseKeyValue? = null,
            var customType: BaseKeyValue? = null,
            var deleteTime: String? = null,
            var examineTime: String? = null,
            var fax: String? = null,
            var group: BaseKeyValue? = null,// 部门
            var guid: String? = null,
            var id: String? = null,
            var industry: List<BaseKeyValue>? = null,
            var isDelete: String? = null,
            var json: String? = null,
            var level: BaseKeyValue? = null,
            var listDept: List<BaseKeyValue>? = null,//分公司
            var listGroup: List<BaseKeyValue>? = null,//部门
            var listOrganize: List<BaseKeyValue>? = null,//机构
            var mobile: String? = null,
            var name: String? = null,
            var officeAddress: String? = null,
            var officeRegId: BaseKeyValue? = null,
            var postCode: String? = null,
            var registerAddress: String? = null,
            var registerRegId: BaseKeyValue? = null,
            var relationWorkOrderDTO: RelationWorkOrderDTO? = null,
            var remark: String? = null,
            var rowGuid: String? = null,// 行的唯一标识
            var serviceManage: BaseKeyValue? = null,
            var shortName: String? = null,
            var source: String? = null,
            var status: String? = null,
            var tel: String? = null,
            var transportationLicense: TransportationLicense? = null
        )

        // A slim link from a vehicle record to a person by personGuid. isMain and isOwner are
        // String flags, not Booleans. AuthInfo.drivers holds a list of these, while
        // AuthInfo.driver holds one full DriverInfo.
        data class Driver(
            var isMain: String? = null,
            var isOwner: String? = null,
            var personGuid: String? = null
        )

        // Fields ending in 1 (isOcr1, name1, no1, picUrl1) form a second set parallel to the
        // unsuffixed ones. Each pair is stored and copied on its own, so filling name does not
        // fill name1.
        data class DriverInfo(
            var address: String? = null,
            var approvedModel: BaseKeyValue? = null,
            var birthday: String? = null,
            var certificateCompany: String? = null,
            var firstTime: String? = null,
            var isOcr: String? = null,
            var isOcr1: String? = null,
            var name: String? = null,
            var name1: String? = null,
            var nationality: String? = null,
            var no: String? = null,
            var no1: String? = null,
            var picUrl: String? = null,
            var picUrl1: String? = null,
            var record: String? = null,
            var recordNo: String? = null,
            var rowGuid: String? = null,
            var sex: BaseKeyValue? = null,
            var validTerm: String? = null
        )

        // Shares most fields with DriverInfo but has no suffixed second set. It adds type and
        // validFirstTime. Both approvedModel (a BaseKeyValue) and type (a String) carry the
        // permitted vehicle class, so a caller may need to keep them in step.
        data class Qualifications(
            var address: String? = null,//申领住址
            var approvedModel: BaseKeyValue? = null,//准驾车型
            var birthday: String? = null,//出生日期
            var certificateCompany: String? = null,//发证单位（机关）
            var firstTime: String? = null,//初次领证日期
            var isOcr: String? = null,//是否OCR识别 0:否；1:是
            var name: String? = null,//姓名
            var nationality: String? = null,//国籍
            var no: String? = null,//证号
            var picUrl: String? = null,//主要图片路径
            var rowGuid: String? = null,//主键
            var sex: BaseKeyValue? = null,//性别 0：女；1：男
            var type: String? = null,//准驾车型
            var validFirstTime: String? = null,//有效起始日期
            var validTerm: String? = null//有效期限
        )

        // Every measurement here, such as tonnage, wheelbase and tiresNums, is a String and must
        // be parsed before use in numbers. number and registrationNum are separate fields; filling
        // one leaves the other null.
        data class Registration(
            var axesNums: String? = null,//轴数
            var bodyColor: String? = null,//车身颜色
            var driverNums: String? = null,//准乘人数
            var engineModel: String? = null,//发动机型号
            var engineNum: String? = null,//发动机号
            var factoryName: String? = null,//厂牌型号
            var fuelType: BaseKeyValue? = null,//燃料类型
            var getType: String? = null,//获得方式
            var inSize: String? = null,//内廓尺寸
            var isOcr: String? = null,//是否OCR识别 0:否；1:是
            var issueAuthority: String? = null,//核发单位
            var issueDate: String? = null,//核发日期
            var loadQuality: String? = null,//装载质量
            var nameIdCardNo: String? = null,//所有人－身份证号码
            var number: String? = null,//车辆号牌
            var outSize: String? = null,//外廓尺寸
            var picUrl: String? = null,//主要图片路径
            var power: String? = null,
            var productionDate: String? = null,//出厂日期
            var quality: String? = null,
            var registrationAuthority: String? = null,//登记机关
            var registrationDate: String? = null,//初次登记日期
            var registrationNum: String? = null,//车牌号码
            var rowGuid: String? = null,//主键
            var seatingCapacity: String? = null,
            var spring: String? = null,//弹簧片数
            var tiresNums: String? = null,//轮胎数
            var tiresSize: String? = null,//轮胎规格
            var tonnage: String? = null,//总质量
            var trackWidth: String? = null,//轮距
            var turnType: String? = null,//转向形式
            var useNature: BaseKeyValue? = null,//用途性质
            var vehicleBrand: String? = null,//车辆品牌
            var vehicleModel: String? = null,//型号
            var vehicleSource: String? = null,//来源证明
            var vehicleType: BaseKeyValue? = null,//车辆类型
            var vin: String? = null,//VIN码
            var wheelbase: String? = null,//轴距
            var zqyQuality: String? = null//整备质量
        )

        // businessLicense here is a plain String, while AuthInfo.businessLicense is a full object.
        // Code that copies between the two must map fields by hand.
        data class Transport(
            var address: String? = null,
            var bodyHeight: String? = null,
            var bodyLength: String? = null,
            var bodyWidth: String? = null,
            var businessLicense: String? = null,
            var businessOwner: String? = null,
            var economyType: String? = null,
            var firstDate: String? = null,
            var isOcr: String? = null,
            var issueDate: String? = null,
            var managementRange: String? = null,
            var picUrl: String? = null,
            var remark: String? = null,
            var rowGuid: String? = null,
            var tonSeat: String? = null,
            var vehicleType: BaseKeyValue? = null
        )

        // A plain class, not a data class. equals and hashCode are identity-based, so two
        // CompanyAuth objects with equal fields still compare unequal, and there is no copy().
        class CompanyAuth {
            var actualCapital: String? = null//实收资本
            var actualCapitalUnit: String? = null//实收资本单位
            var auditStatusStr: String? = null//已通过
            var authEndDate: String? = null//到哪天
            var authStartDate: String? = null//从哪天认证
            var authUrl: String? = null
            var authorizedSubscriptionCapital: String? = null//统一信用认证中的信息
            var authorizedSubscriptionCapitalUnit: String? = null
            var busLicenseName: String? = null
            var businessModel: String? = null//是说二级平台名称
            var certificateType: String? = null//营业执照
            // Status codes are Strings, so compare them to "1", not to 1. Their scale differs from
            // the AUTH_TYPE constants: here "2" is rejected, while AUTH_TYPE_REJECT is 3.
            var checkStatus: String? = null//平台审核状态  0 待审核 1 已通过 2 已驳回 3 已取消
            var checkStatusStr: String? = null//平台审核状态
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
            // The type is inferred as Int from the literal 0, so it is never null and reads 0
            // until assigned. Statement.rowGuid is String?, so code reading both kinds must
            // convert.
            var rowGuid = 0
            var scopeOfBusiness: String? = null
            var sscStatus: String? = null//省平台上传阶段
            var sscStatusStr: String? = null//省平台上传阶段

            // Lists every property by hand in declaration order. A new property stays out of log
            // output until it is added here. Unset Strings print as null, e.g. actualCapital=null.
            override fun toString(): String {
                return "CompanyAuth(actualCapital=$actualCapital, actualCapitalUnit=$actualCapitalUnit, auditStatusStr=$auditStatusStr, authEndDate=$authEndDate, authStartDate=$authStartDate, authUrl=$authUrl, authorizedSubscriptionCapital=$authorizedSubscriptionCapital, authorizedSubscriptionCapitalUnit=$authorizedSubscriptionCapitalUnit, busLicenseName=$busLicenseName, businessModel=$businessModel, certificateType=$certificateType, checkStatus=$checkStatus, checkStatusStr=$checkStatusStr, companyAddress=$companyAddress, companyConditionCode=$companyConditionCode, companyConditionName=$companyConditionName, companyEnterpriseCode=$companyEnterpriseCode, companyEnterpriseName=$companyEnterpriseName, companyName=$companyName, companyTypeCode=$companyTypeCode, creditCode=$creditCode, legalCard=$legalCard, legalPerson=$legalPerson, legalPersonTel=$legalPersonTel, rowGuid=$rowGuid, scopeOfBusiness=$scopeOfBusiness, sscStatus=$sscStatus, sscStatusStr=$sscStatusStr)"
            }
        }

        // A plain class, so equality is by identity. Several fields start non-null, so a fresh
        // instance is not all-null like most types here.
        class Clearing {
            var attachId: String? = null
            var auditStatusStr: String? = null
            var authEndDate: String? = null
            var isAuthed: String? = null
            var authType: String? = null
            var authStartDate: String? = null
            /**
             * authUrl has a non-null default, so a fresh Clearing carries a value here until it is
             * overwritten. A null check alone therefore cannot tell whether it was filled.
             */
            var authUrl: String? = "https://auth.example/userAuth/authenticationResult"
            var checkStatus: String? = null//平台审核状态  0 待审核 1 已通过 2 已驳回 3 已取消
            var checkStatusStr: String? = null
            var clearAccountStatus: String? = null//账户状态
            /**
             * These fields start as "" instead of null. A string template renders them as nothing,
             * while null fields render as the text null, as toString below shows for attachId.
             */
            var clearAccountStatusStr: String? = ""
            var depositAmount: String? = "" //保证金账户余额
            var depositBank: String? = ""
            var depositName: String? = ""
            /**
             * Starts with a fixed non-empty label instead of null. The same default appears in
             * Authentication.oldClearAccountStatusStr.
             */
            var oldClearAccountStatusStr: String? = "未接入"
            var clearType: String? = null
            var clearTypeStr: String? = null

            /**
             * Same hand-written pattern as CompanyAuth.toString. Every property appears in
             * declaration order, and new fields must be added by hand. A fresh instance prints
             * depositAmount= with nothing after it, but attachId=null.
             */
            override fun toString(): String {
                return "Clearing(attachId=$attachId, auditStatusStr=$auditStatusStr, authEndDate=$authEndDate, isAuthed=$isAuthed, authType=$authType, authStartDate=$authStartDate, authUrl=$authUrl, checkStatus=$checkStatus, checkStatusStr=$checkStatusStr, clearAccountStatus=$clearAccountStatus, clearAccountStatusStr=$clearAccountStatusStr, depositAmount=$depositAmount, depositBank=$depositBank, depositName=$depositName, oldClearAccountStatusStr=$oldClearAccountStatusStr, clearType=$clearType, clearTypeStr=$clearTypeStr)"
            }
        }

        // Has exactly the same properties as CompanyAuth, including the non-null Int rowGuid, but
        // no toString override. It therefore prints as the class name and hash code, and an
        // instance cannot be passed where CompanyAuth is expected.
        class Management {
            var actualCapital: String? = null//实收资本
            var actualCapitalUnit: String? = null//实收资本单位
            var auditStatusStr: String? = null//已通过
            var authEndDate: String? = null//到哪天
            var authStartDate: String? = null//从哪天认证
            var authUrl: String? = null
            var authorizedSubscriptionCapital: String? = null//统一信用认证中的信息
            var authorizedSubscriptionCapitalUnit: String? = null
            var busLicenseName: String? = null
            var businessModel: String? = null//是说二级平台名称
            var certificateType: String? = null//营业执照
            var checkStatus: String? = null//平台审核状态  0 待审核 1 已通过 2 已驳回 3 已取消
            var checkStatusStr: String? = null//平台审核状态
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
            var sscStatus: String? = null//省平台上传阶段
            var sscStatusStr: String? = null//省平台上传阶段
        }

        // Holds the same three account-status fields as Clearing with the same defaults. It is a
        // separate type, so values must be copied across field by field.
        class Authentication {
            var clearAccountStatus: String? = null//账户状态
            var clearAccountStatusStr: String? = ""
            var oldClearAccountStatusStr: String? = "未接入"
        }

        // Has the same properties as Management except rowGuid. Like Management, it has no
        // toString override and uses identity equality.
        class Statement {
            var actualCapital: String? = null//实收资本
            var actualCapitalUnit: String? = null//实收资本单位
            var auditStatusStr: String? = null//已通过
            var authEndDate: String? = null//到哪天
            var authStartDate: String? = null//从哪天认证
            var authUrl: String? = null
            var authorizedSubscriptionCapital: String? = null//统一信用认证中的信息
            var authorizedSubscriptionCapitalUnit: String? = null
            var busLicenseName: String? = null
            var businessModel: String? = null//是说二级平台名称
            var certificateType: String? = null//营业执照
            var checkStatus: String? = null//平台审核状态  0 待审核 1 已通过 2 已驳回 3 已取消
            var checkStatusStr: String? = null//平台审核状态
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
             * Here rowGuid is a nullable String, unlike the Int rowGuid in CompanyAuth and
             * Management.
             */
            var rowGuid: String? = null
            var scopeOfBusiness: String? = null
            var sscStatus: String? = null//省平台上传阶段
            var sscStatusStr: String? = null//省平台上传阶段
        }

        // The only @Serializable type in this file. Its constructor properties have no defaults,
        // so under the default Json configuration every key must be present when decoding; a key
        // may hold null, but a missing key fails decoding. It is immutable (all val), so changes
        // need copy().
        @Serializable
        data class RegInfo(
            val legalName: String?,//法人
            val registerAddress: String?,//注册地址
            val legalDate: String?,//营业期限日期
            val registrationCapital: String?,//实缴资本
            val registrationType: String?,//注册类型
            val registeredCapitalType: String?,//注册资本类型
            val registeredCapitalTypeCode: String?//注册资本类型Code
        )

        // Each service bundles billing (Finance) and device (Terminal) details. soid is an Int
        // here, so it matches AuthData.soid but not AuthInfo.soid, which is a String.
        data class Service(
            var accountManager: BaseKeyValue? = null,
            var auditTime: String? = null,//审核时间
            var cancelTime: String? = null,//取消时间
            var connectionType: String? = null,
            var finance: Finance? = null,
            var guid: String? = null,
            var hangLab: String? = null,
            var inStatus: String? = null,
            var inTime: String? = null,
            var installPosition: String? = null,
            var installTime: String? = null,
            var installUser: String? = null,
            var isDefault: String? = null,
            var isMonitor: String? = null,//是否可监控
            var name: String? = null,//服务名称
            var networkSN: String? = null,//物联卡号
            var networkType: BaseKeyValue? = null,//物联卡类型
            var projectUser: String? = null,
            var registerTime: String? = null,
            var remark: String? = null,
            var rowGUID: String? = null,
            var serviceManager: BaseKeyValue? = null,
            var serviceNode: String? = null,
            var soid: Int? = null,
            var terminal: Terminal? = null
        ) {
            // Nested inside Service, so outside code names it AuthInfo.Service.Finance. tempDays
            // is the only numeric field; every other value, including the times, is a String.
            data class Finance(
                var billAddress: String? = null,//发票地址
                var billBank: String? = null,//发票银行/开户银行
                var billNo: String? = null,//发票号/银行账号
                var billPhone: String? = null,//发票电话
                var billTax: String? = null,//发票税号
                var billName: String? = null,//发票名称
                var billType: String? = null,//发票类型
                var editTime: String? = null,//修改时间
                var wl_UserName: String? = null,//物联卡用户名
                var wl_UserPwd: String? = null,//物联卡密码
                var wl_WebSvrAdress: String? = null,//物联卡webSvr地址
                var feePackage: String? = null,
                var serviceDate: String? = null,
                var serviceNum: String? = null,
                var serviceStatus: String? = null,
                var tempDays: Int? = null,
                var tempEnd: String? = null
            )

            //终端信息
            data class Terminal(
                var carNumber: String? = null,//车牌号
                var color: String? = null,//车牌颜色
                var factoryCompany: String? = null,//服务商名称
                var imei: String? = null,//IMEI
                var mobileNo: String? = null,//手机号
                var name: String? = null,//分组名称
                var terminalNo: String? = null,//终端号
                var userPhone: String? = null,//用户手机号
                var equipModel: BaseKeyValue? = null,//设备类型
                var equipTerminal: List<EquipTerminal>? = null,
                var phone: String? = null,
                var remark: String? = null,
                var rowGUID: String? = null,
                var sim: BaseKeyValue? = null,
                var terminalBD: String? = null,
                var terminalCode: String? = null,
                var terminalSign: TerminalSign? = null,
                var video: Video? = null,
                var videoInfo: List<Video>? = null
            ) {
                // The property named fun needs backticks in Kotlin because fun is a keyword, e.g.
                // item.`fun`. Its property name is still plain fun.
                data class EquipTerminal(
                    var code: String? = null,
                    var displayName: String? = null,
                    var equip: BaseKeyValue? = null,
                    var extend: String? = null,
                    var `fun`: BaseKeyValue? = null,
                    var number: String? = null,
                    var remark: String? = null,
                    var rowGUID: String? = null
                )

                // Shares the name terminalSign with a String property of its own.
                // Terminal.terminalSign holds this whole object, while TerminalSign.terminalSign
                // is only a String inside it.
                data class TerminalSign(
                    var addTime: String? = null,
                    var customSN: String? = null,
                    var deviceID: String? = null,
                    var equipModel: BaseKeyValue? = null,
                    var initDistance: Int? = null,
                    var isDelete: String? = null,
                    var isHandle: String? = null,
                    var optimalSet: String? = null,
                    var produce: BaseKeyValue? = null,
                    var protocolNO: Int? = null,
                    var rowGUID: String? = null,
                    var sim: BaseKeyValue? = null,
                    var terminalCode: String? = null,
                    var terminalGuid: String? = null,
                    var terminalID: Int? = null,
                    var terminalSign: String? = null,
                    var updateDate: String? = null
                )

                //视频列表
                data class Video(
                    var attribute: String? = null,
                    var channel: List<Channel>? = null,
                    var counts: Int? = null,
                    var phone: String? = null,
                    var remark: String? = null,
                    var rowGUID: String? = null,
                    var serialNum: String? = null,
                    var videoCode: String? = null,
                    var videoID: VideoID? = null,
                    var videoModel: BaseKeyValue? = null,
                    var videoName: String? = null
                ) {
                    //渠道信息
                    data class Channel(
                        var channelType: BaseKeyValue? = null,
                        var name: String? = null,
                        var number: Int? = null
                    )

                    // Video device and its media/server connection info
                    data class VideoID(
                        var addTime: String? = null,
                        var deviceType: BaseKeyValue? = null,
                        var isDelete: String? = null,
                        var isHandle: String? = null,
                        var mediaIP: String? = null,
                        var mediaPort: Int? = null,
                        var relieve: String? = null,
                        var remark: String? = null,
                        var rowGUID: String? = null,
                        var serverCode: String? = null,
                        var serverIP: String? = null,
                        var serverPort: Int? = null,
                        var status: String? = null,
                        var terminalGuid: String? = null,
                        var updateTime: String? = null,
                        var videoCoder: BaseKeyValue? = null,
                        var videoID: String? = null,
                        var videoModel: BaseKeyValue? = null,
                        var videoType: BaseKeyValue? = null
                    )
                }
            }
        }
    }

    /**
     * All properties from here down sit in AuthData's body, outside equals, hashCode, toString and
     * copy. Two AuthData objects with equal data, imageList, isCompanyPerson and oldData compare
     * equal even if errcode differs. copy() also resets every field here to its initializer.
     */
    var status: String? = null
    var msg: String? = null
    var total: String? = null
    var pageCount: String? = null
    var pageSize: String? = null
    var pageIndex: String? = null
    /**
     * An AuthInfo can arrive in several places: data, oldData, authInfo, Data.authInfo and
     * name.authDetailsVM. Callers must read the one the response fills.
     */
    var authInfo: AuthInfo? = null
    var rowGuid: String? = null
    var isNeedExamine: String? = null//是否需要审核
    var examineCompany: String? = null
    var isWaitStatusUp: String? = null
    var custId: String? = null
    var expireDate: String? = null//截止到
    /**
     * Uses KeyValueS (an id, a name and a list of KeyName). Do not confuse it with KeyValues,
     * which holds two Strings and differs only in the case of the final letter.
     */
    var dtoData: List<KeyValueS>? = null
    /**
     * Any? fields hold whatever object was stored, so callers must check the runtime type with is
     * or as? before use.
     */
    var custApply: Any? = null
    var custStatusData: BaseKeyValue? = null
    var roleInfo: List<BaseKeyValue>? = null
    var state: String? = null
    var authentic: BaseKeyValue? = null
    var found: Any? = null
    var addManList: List<BaseKeyValue>? = null
    var stateList: List<BaseKeyValue>? = null//状态列表
    var departTaskStateList: List<BaseKeyValue>? = null//部门公司任务状态列表
    var tblData: Any? = null
    /**
     * Declared as Any? but starts as the String "0", not null. Code that assumes it is null when
     * unset, or that it is an Int, will misread it.
     */
    var deptTaskState: Any? = "0"//部门任务状态
    var templist: List<BaseKeyValue>? = null
    var list: List<BaseKeyValue>? = null
    var workRole: List<BaseKeyValue>? = null//角色
    var dept: List<BaseKeyValue>? = null
    var regionList: List<KeyName>? = null//地区列表
    var tblDate: Any? = null
    var client: BaseKeyValue? = null
    var assistantInfo: BaseKeyValue? = null
    var positionInfo: Any? = null
    var ischeckPlanData: BaseKeyValue? = null
    var transportationLicense: TransportationLicense? = null
    var branchInfo: BaseKeyValue? = null
    var organizeList: List<BaseKeyValue>? = null
    var agentList: List<BaseKeyValue>? = null
    /**
     * Inside AuthData the simple name BusinessLicense resolves to the nested
     * AuthData.BusinessLicense declared below. AuthInfo.businessLicense uses the fully qualified
     * package-level BusinessLicense instead, so the two are different types.
     */
    var businessLicenseList: List<BusinessLicense>? = null
    var organizeInfo: BaseKeyValue? = null
    var partnerInfo: BaseKeyValue? = null
    var cardList: List<Card>? = null
    var workOrderDTO: RelationWorkOrderDTO? = null

    /**
     * Two similarly named fields with different types: errcode is an Int result code where 0 is
     * success, and errorcode is a String. Checking success needs errcode == 0; errorcode cannot be
     * used for that.
     */
    var errcode: Int? = null//操作结果 0成功 其他为失败
    var errormsg: String? = null
    var errorcode: String? = null//请求跟踪码（服务器）
    var nowdate: String? = null//服务当前时间
    var traceid: String? = null
    var fullMemberType: Int? = null//0团体车辆；1个人车辆
    /**
     * Despite its name, this holds an AuoInfo object, not a String. Reaching the record takes two
     * null-safe steps: name?.authDetailsVM.
     */
    var name: AuoInfo? = null
    var carInfo: Any? = null
    var enableTime: String? = null
    var enterpriseInfo: Any? = null
    var ownerInfo: Any? = null
    var registerTime: String? = null
    var remark: String? = null
    var rowGUID: String? = null
    /**
     * Written as AuthInfo.Service because Service is nested inside AuthInfo and not directly
     * inside AuthData. The same applies to AuthInfo.Transport below.
     */
    var service: AuthInfo.Service? = null
    var soid: Int? = null
    /**
     * code is an Int and success a nullable Boolean, so neither "0" nor a missing value equals
     * true. A check such as success == true treats null as not successful.
     */
    var code: Int? = null
    var count: Int? = null
    var success: Boolean? = null
    var enterpriseConfirm: Any? = null
    var enterpriseLeader: Any? = null
    var enterpriseLeaderWay: String? = null
    var enterpriseTransport: AuthInfo.Transport? = null
    var enterpriseTransportWay: String? = null

    /**
     * The values are Ints starting at 0 for all. The same label sits one higher than in the String
     * checkStatus scale: rejected is 3 here but "2" there. Mapping between the two needs an
     * explicit conversion.
     */
    companion object {
        /** 0 全部 1 待认证 2 已认证 3 已驳回 4 已取消**/
        const val AUTH_TYPE_ALL = 0
        /**
         * AUTH_TYPE_AUDITING through AUTH_TYPE_CANCEL run 1 to 4 with no gaps, so a value v is
         * valid when v is in 0..4.
         */
        const val AUTH_TYPE_AUDITING = 1
        const val AUTH_TYPE_AUDIT = 2
        const val AUTH_TYPE_REJECT = 3
        const val AUTH_TYPE_CANCEL = 4
    }

    /**
     * A plain holder of one id and name with a list of KeyName children. It uses identity
     * equality, like the other plain classes here.
     */
    class KeyValueS {
        var id: String? = null
        var name: String? = null
        var value: List<KeyName>? = null
    }

    /**
     * The element type of KeyValueS.value and regionList. Both fields are nullable Strings.
     */
    class KeyName {
        var id: String? = null
        var name: String? = null
    }

    /** 在线认证信息 */
    data class AuoInfo(val authDetailsVM: AuthInfo? = null)

    /**
     * Pairs an AuthInfo with outUserGUID. It is a data class, so its equals compares both fields.
     */
    data class Data(
        var authInfo: AuthInfo? = null,
        var outUserGUID: String? = null
    )

    /**
     * The element type of AuthInfo.info. service is typed AuthInfo.Service, which links each Info
     * back to the nested service types.
     */
    data class Info(
        var agent: String? = null,
        var agentID: String? = null,
        var relAdmin: String? = null,
        var service: AuthInfo.Service? = null
    )

    /**
     * Uses isOCR with capital letters, while Registration, Transport and AuthInfo use isOcr. The
     * names differ, so a value is not shared between them. The trans-prefixed fields and the
     * unprefixed ones such as no and from are separate sets.
     */
    data class TransportationLicense(
        var transDate: String? = null,
        var transExpiry: String? = null,
        var transFile: String? = null,
        var transIssue: String? = null,
        var transLpnr: String? = null,
        var transReceipt: String? = null,
        var transRescue: String? = null,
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

    /**
     * rType and rtype differ only in letter case and are two separate properties. Filling one does
     * not fill the other, and both take part in equals.
     */
    data class RelationWorkOrderDTO(
        var addOpenID: String? = null,//添加ID
        var addTime: String? = null,//添加时间
        var dealPersonName: String? = null,//处理人
        var dealTime: String? = null,//处理时间
        var guid: String? = null,
        var rType: String? = null,
        var rowGuid: String? = null,
        var rtype: String? = null,
        var status: String? = null,
        var workOrderNo: String? = null
    )

    /**
     * A plain class, so equality is by identity. The image and person fields (busiLpnrImg,
     * busiLpnrMan, busiRegIdImg) are KeyValues pairs, while most other fields are Strings.
     */
    class BusinessLicense {
        var attachTypeRecord: KeyValues? = null
        var busiAddress: String? = null
        var busiBegin: String? = null
        var busiFile: String? = null
        var busiLpnr: String? = null
        var busiLpnrImg: KeyValues? = null
        var busiLpnrImgRemark: String? = null
        var busiLpnrMan: KeyValues? = null
        var busiLpnrManRemark: String? = null
        var busiLpnrRemark: String? = null
        var busiName: String? = null
        var busiRange: String? = null
        var busiRegId: String? = null
        var busiRegIdDate: String? = null
        var busiRegIdImg: KeyValues? = null
        var busiRegIdRemark: String? = null
        var busiScope: String? = null
        var companyId: String? = null
        var eName: String? = null
        var guid: String? = null
        var isDelete: String? = null
        var isFinish: String? = null
        var rowGuid: String? = null
    }

    /**
     * Two nullable Strings, key and value. It serves as the pair type in BusinessLicense, Card and
     * Agent.
     */
    class KeyValues {
        var key: String? = null
        var value: String? = null
    }

    /**
     * A plain class with identity equality. bindingType and cardO are KeyValues pairs; every other
     * field is a nullable String.
     */
    class Card {
        var addTime: String? = null
        var attachment: String? = null
        var bindingType: KeyValues? = null
        var cardAdmin: String? = null
        var cardContact: String? = null
        var cardFax: String? = null
        var cardIsOther: String? = null
        var cardIsOtherRemark: String? = null
        var cardNo: String? = null
        var cardO: KeyValues? = null
        var cardPhone: String? = null
        var companyId: String? = null
        var deleteTime: String? = null
        var guid: String? = null
        var isDelete: String? = null
        var rowGuid: String? = null
    }

    /**
     * Three of its fields (agentDirector, agentKey and agentLpnr) are KeyValues pairs. agentCode
     * and guid are plain Strings.
     */
    class Agent {
        var agentCode: String? = null
        var agentDirector: KeyValues? = null
        var agentKey: KeyValues? = null
        var agentLpnr: KeyValues? = null
        var guid: String? = null
    }

    /**
     * Has exactly the same fields as TranAuth below, but it is a separate type. An instance of one
     * cannot be used as the other.
     */
    class RecentlyUsed {
        var addTime: String? = null
        var companyId: String? = null
        var deleteTime: String? = null
        var guid: String? = null
        var isDelete: String? = null
        var rowGuid: String? = null
    }

    /**
     * Same fields as RecentlyUsed, all nullable Strings. Being a plain class, two instances with
     * equal values still compare unequal.
     */
    class TranAuth {
        var addTime: String? = null
        var companyId: String? = null
        var deleteTime: String? = null
        var guid: String? = null
        var isDelete: String? = null
        var rowGuid: String? = null
    }
}
