package com.alrivel.cyrotia.entity.newbean

class AuthData {

    /**
     * Every field here is private with no accessor, so from outside AuthInfo they can only be
     * reached through reflection; each starts as null.
     */
    class AuthInfo {
        private var addTime: String? = null
        private var authentic: List<BaseKeyValue>? = null
        private var bbName: List<BaseKeyValue>? = null
        private var businessLicense: BusinessLicense? = null
        private var companyId: Int? = null
        private var companyStatus: BaseKeyValue? = null
        private var contacts: BaseKeyValue? = null
        private var custId: String? = null
        private var customManage: BaseKeyValue? = null
        private var customType: BaseKeyValue? = null
        private var deleteTime: String? = null
        private var examineTime: String? = null
        private var mobile: String? = null
        private var name: String? = null
        private var officeAddress: String? = null
        private var officeRegId: BaseKeyValue? = null
        private var postCode: String? = null
        private var registerAddress: String? = null
        private var registerRegId: BaseKeyValue? = null
        private var serviceManage: BaseKeyValue? = null
        private var status: String? = null
        private var tel: String? = null
        private var fax: String? = null
        private var group: BaseKeyValue? = null
        private var guid: String? = null
        private var isDelete: String? = null
        private var json: String? = null
        private var listDept: List<BaseKeyValue>? = null
        private var listGroup: List<BaseKeyValue>? = null
        private var listOrganize: List<BaseKeyValue>? = null
        private var relationWorkOrderDTO: RelationWorkOrderDTO? = null
        private var remark: String? = null
        private var rowGuid: String? = null
        private var shortName: String? = null
        private var source: String? = null

        /**
         * Nested rather than inner, so a Company holds no AuthInfo and can be built on its own.
         * Because every parameter defaults to null, the JVM class also gets a no-argument
         * constructor, and any field not supplied stays null. Besides AuthInfo's fields it adds
         * industry, level and transportationLicense. The generated equals and hashCode cover all
         * parameters, with lists compared by content, so two companies that differ only in remark
         * are unequal.
         */
        data class Company(
            var addTime: String? = null,
            var authentic: List<BaseKeyValue>? = null,
            var bbName: List<BaseKeyValue>? = null,
            var businessLicense: BusinessLicense? = null,
            var companyId: Int? = null,
            var companyStatus: BaseKeyValue? = null,
            var contacts: BaseKeyValue? = null,
            var custId: String? = null,
            var customManage: BaseKeyValue? = null,
            var customType: BaseKeyValue? = null,
            var deleteTime: String? = null,
            var examineTime: String? = null,
            var fax: String? = null,
            var group: BaseKeyValue? = null,
            var guid: String? = null,
            var industry: List<BaseKeyValue>? = null,
            var isDelete: String? = null,
            var json: String? = null,
            var level: BaseKeyValue? = null,
            var listDept: List<BaseKeyValue>? = null,
            var listGroup: List<BaseKeyValue>? = null,
            var listOrganize: List<BaseKeyValue>? = null,
            var mobile: String? = null,
            var name: String? = null,
            var officeAddress: String? = null,
            var officeRegId: BaseKeyValue? = null,
            var postCode: String? = null,
            var registerAddress: String? = null,
            var registerRegId: BaseKeyValue? = null,
            var relationWorkOrderDTO: RelationWorkOrderDTO? = null,
            var remark: String? = null,
            var rowGuid: String? = null,
            var serviceManage: BaseKeyValue? = null,
            var shortName: String? = null,
            var source: String? = null,
            var status: String? = null,
            var tel: String? = null,
            var transportationLicense: TransportationLicense? = null
        )
    }

}
