package com.alrivel.cyrotia.entity.newbean

class AuthData {

    /**
     * Every field is nullable and starts as null, so any of them may be absent and lists may be
     * null rather than empty.
     */
    class AuthInfo {
        private var mobile: String? = null
        private var rowGuid: String? = null // 行的唯一标识
        private var name: String? = null
        private var remark: String? = null
        private var guid: String? = null
        /**
         * Kept as a String rather than a Boolean, so no value is parsed or checked here.
         */
        private var isDelete: String? = null
        private var bbName: MutableList<BaseKeyValue>? = null
        private var authentic: MutableList<BaseKeyValue>? = null //认证标识
        private var listOrganize: MutableList<BaseKeyValue>? = null //机构
        private var listDept: MutableList<BaseKeyValue>? = null //分公司
        private var listGroup: MutableList<BaseKeyValue>? = null //部门

        /**
         * A single entry kept beside listDept; nothing here keeps dept inside listDept, and the
         * same holds for group and listGroup.
         */
        private var dept: BaseKeyValue? = null //分公司
        private var group: BaseKeyValue? = null //部门

        /**
         * This company is the full Company type below, whereas BasicPersonDTO.company is only a
         * BaseKeyValue, so the two cannot be assigned to each other.
         */
        private var company: Company? = null

        /**
         * Being a data class, equals, hashCode and copy cover all 35 properties, including list
         * contents; since every property is a var, changing one after storing the object in a hash
         * set or map key breaks lookup.
         */
        data class BasicPersonDTO(
            var authentic: MutableList<BaseKeyValue>? = null,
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
            var personType: MutableList<BaseKeyValue>? = null,
            var politics: BaseKeyValue? = null,
            var remark: String? = null,
            var roles: MutableList<BaseKeyValue>? = null,
            var sex: String? = null,
            var state: BaseKeyValue? = null,
            var workAddress: String? = null,
            var rowGuid: String? = null
        )

        class Company {
            private var addTime: String? = null
            private var remark: String? = null
            private var authentic: MutableList<BaseKeyValue>? = null//认证标识
            private var bbName: MutableList<BaseKeyValue>? = null//组织机构名称
            private var listOrganize: MutableList<BaseKeyValue>? = null //机构
            private var listDept: MutableList<BaseKeyValue>? = null //分公司
            private var listGroup: MutableList<BaseKeyValue>? = null //部门
            // One group beside listGroup; nothing here keeps the two consistent.
            private var group: BaseKeyValue? = null // 部门

            private var businessLicense: BusinessLicense? = null
            private var companyId: Int? = null
            private var companyStatus: BaseKeyValue? = null
            private var contacts: BaseKeyValue? = null
            private var custId: String? = null
            private var customManage: BaseKeyValue? = null
            private var customType: BaseKeyValue? = null
            private var deleteTime: String? = null
            private var examineTime: String? = null
            private var fax: String? = null
            private var guid: String? = null
            private var industry: MutableList<BaseKeyValue>? = null
            private var isDelete: String? = null
            private var json: String? = null
            private var level: BaseKeyValue? = null
            private var mobile: String? = null
            private var name: String? = null
            private var officeAddress: String? = null
            private var officeRegId: BaseKeyValue? = null
            private var postCode: String? = null
            private var registerAddress: String? = null
            private var registerRegId: BaseKeyValue? = null
            private var relationWorkOrderDTO: RelationWorkOrderDTO? = null
            private var serviceManage: BaseKeyValue? = null
            private var shortName: String? = null
            private var source: String? = null
            private var status: String? = null
            private var tel: String? = null
            private var rowGuid: String? = null // 行的唯一标识
            private var transportationLicense: TransportationLicense? = null


        }
    }




}
