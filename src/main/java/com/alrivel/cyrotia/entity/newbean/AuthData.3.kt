package com.alrivel.cyrotia.entity.newbean

/**
 * Declares no members of its own; it only groups the nested types under the AuthData name.
 */
class AuthData {

    /**
     * Every property is private and has no getter, so outside this class an instance can only be
     * built, copied, compared or printed. equals, hashCode, toString and copy still cover all of
     * them, because a data class uses every primary-constructor property whatever its visibility.
     * All parameters have defaults, so the JVM also gets a no-argument constructor. A default
     * applies only when the argument is left out; an explicit null is still accepted. Text fields
     * default to "" but object and list fields default to null, so empty and absent read
     * differently.
     */
    data class AuthInfo(
        private var address: String? = "",
        private var addTime: String? = "",
        private var authentic: List<BaseKeyValue>? = null,
        private var basicPersonDTO: BasicPersonDTO? = null,
        private var bbName:List<BaseKeyValue>? = null,
        private var businessLicense: BusinessLicense? = null,
        private var brandColor: BaseKeyValue? = null,
        private var buyTime: String? = null,
        private var ccoreNo: String? = null,
        private var carBrand: String? = null,
        private var carId: Int? = null,
        private var carStatus: String? = null,
        private var code: String? = "",
        private var companyId: Int? = null,
        private var companyStatus: BaseKeyValue? = null,
        private var company: Company? = null,
        private var contract: String? = "",
        private var contacts: BaseKeyValue? = null,
        private var custId: String? = "",
        private var customManage: BaseKeyValue? = null,
        private var customType: BaseKeyValue? = null,
        private var driver: DriverInfo? = null,
        private var deleteTime: String? = null,
        private var examineTime: String? = null,
        private var mobile: String? = "",
        private var name: String? = "",
        private var officeAddress: String? = "",
        private var officeRegId: BaseKeyValue? = null,
        private var postCode: String? = "",
        private var registerAddress: String? = "",
        private var registerRegId: BaseKeyValue? = null,
        private var serviceManage: BaseKeyValue? = null,
        private var status: String? = "",
        private var tel: String? = "",
        private var fax: String? = "",
        private var contractPhone:String? = "",
        private var dept: BaseKeyValue? = null,
        private var drivers: List<Driver>? = null,
        private var enterprise: BaseKeyValue? = null,
        private var group: BaseKeyValue? = null,
        private var guid: String? = "",
        private var isDelete: String? = "",
        private var isOcr: String? = "",
        private var json: String? = "",
        private var license: License? = null,
        private var listDept: List<BaseKeyValue>? = null,
        private var listGroup:List<BaseKeyValue>? = null,
        private var listOrganize:List<BaseKeyValue>? = null,
        private var qualifications: Qualifications? = null,
        private var picUrl: String? = "",
        private var regId: BaseKeyValue? = null,
        private var registration: Registration? = null,
        private var registrationTime:String? = "",
        private var relationWorkOrderDTO:RelationWorkOrderDTO? = null,
        private var remark: String? = "",
        private var rowGuid: String? = "",
        private var selfNum: String? = "",
        private var service: Service? = null,
        private var services: List<Service>? = null,
        private var shortName: String? = "",
        private var source: String? = "",
        private var transport: Transport? = null
    ) {
        // A plain class, not a data class, so two instances with the same values are still
        // unequal, and toString prints no fields. Being nested rather than inner, it holds no
        // reference to an AuthInfo and can be built on its own.
        class BasicPersonDTO(
            var authentic: List<BaseKeyValue>? = null,
            var birthday: String? = null,
            var birthplace:String? = null,
            var company: BaseKeyValue? = null,
            var dept: BaseKeyValue? = null,
            var email: String? = null,
            var familyAddress:String? = null,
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
            var nation:String? = null,
            var nationality:String? = null,
            var officeTel: String? = null,
            var openId:String? = null,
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
    }
}
