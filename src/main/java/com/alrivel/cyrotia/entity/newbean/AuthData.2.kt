package com.alrivel.cyrotia.entity.newbean

/**
 * Holds no state of its own and only scopes AuthInfo, which is referenced as AuthData.AuthInfo.
 */
class AuthData {

    /**
     * Every property is nullable and defaults to null, so Kotlin also generates a no-argument
     * constructor, any field not supplied stays null, and readers must null-check each one. All
     * properties are var and in the primary constructor, so equals and hashCode change whenever
     * any field is mutated. Do not mutate an instance while it is held in a hash-based set or map.
     */
    data class AuthInfo(
        var address: String? = null,
        var addTime: String? = null,
        var authentic: List<BaseKeyValue>? = null,
        var basicPersonDTO: BasicPersonDTO? = null,
        var bbName: List<BaseKeyValue>? = null,
        var businessLicense: BusinessLicense? = null,
        var brandColor: BaseKeyValue? = null,
        var buyTime: String? = null,
        var ccoreNo: String? = null,
        var carBrand: String? = null,
        var carId: Int? = null,
        var carStatus: String? = null,
        var code: String? = null,
        var companyId: Int? = null,
        var companyStatus: BaseKeyValue? = null,
        var company: Company? = null,
        var contract: String? = null,
        var contacts: BaseKeyValue? = null,
        var custId: String? = null,
        var customManage: BaseKeyValue? = null,
        var customType: BaseKeyValue? = null,
        var driver: DriverInfo? = null,
        var deleteTime: String? = null,
        var examineTime: String? = null,
        var mobile: String? = null,
        var name: String? = null,
        var officeAddress: String? = null,
        var officeRegId: BaseKeyValue? = null,
        var postCode: String? = null,
        var registerAddress: String? = null,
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
        var shortName: String? = null,
        var source: String? = null,
        var transport: Transport? = null
    )
}
