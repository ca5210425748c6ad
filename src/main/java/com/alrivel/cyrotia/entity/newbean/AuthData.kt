package com.alrivel.cyrotia.entity.newbean

/**
 * Every field is nullable and defaults to null, so an empty AuthData() can be built and callers
 * must null-check each field. data and oldData share the AuthInfo type, so one record can carry
 * two AuthInfo snapshots side by side.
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
     * Generated equals, hashCode, toString and copy cover every constructor property, including
     * the private source. shortName and source are val, so changing them needs copy(). copy() is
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
        var businessLicense: BusinessLicense? = null,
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
        private val source: String? = null,
        var transport: Transport? = null,

        )
}
