package com.alrivel.cyrotia.entity.newbean

/**
 * Every property is nullable and starts as null, except deptTaskState, so callers must null-check
 * whatever they read.
 */
class AuthData {
    var status: String? = null
    var msg: String? = null
    /**
     * Paging values are kept as strings, so they must be parsed before any arithmetic, and the
     * parse can fail on blank or non-numeric text.
     */
    var total: String? = null
    var pageCount: String? = null
    var pageSize: String? = null
    var pageIndex: String? = null
    var authInfo: AuthInfo? = null

    var rowGuid: String? = null
    var isNeedExamine: String? =null//是否需要审核

    var examineCompany: String? =null
    var isWaitStatusUp: String? =null
    var custId  :String? =null
    var expireDate  :String? =null//截止到

    var dtoData: List<KeyValueS>? = null
    var custApply: BaseKeyValues? = null
    var custStatusData: BaseKeyValue? = null
    var data: List<BaseKeyValue>? = null

    var roleInfo: List<BaseKeyValue>? = null
    var state: String? = null

    var authentic: BaseKeyValue? = null
    /**
     * Typed Any, like tblData, tblDate and positionInfo, so no shape is fixed and readers must
     * check the runtime type before casting.
     */
    var found: Any? = null
    var addManList: List<BaseKeyValue>? = null
    var stateList: List<BaseKeyValue>? = null//状态列表

    var departTaskStateList: List<BaseKeyValue>? = null//部门公司任务状态列表
    var tblData: Any? = null
    /**
     * Typed Any so it can hold whatever shape arrives, and unlike its neighbours it starts as the
     * string "0" rather than null.
     */
    var deptTaskState: Any? ="0"//部门任务状态
    var templist: List<BaseKeyValue>? = null
    var list: List<BaseKeyValue>? = null
    var workRole: List<BaseKeyValue>? = null//角色
    var dept: List<BaseKeyValue>? = null

    var regionList: List<KeyNames>? = null//地区列表
    var tblDate: Any? = null
    var client:  BaseKeyValue? = null
    var assistantInfo:  BaseKeyValue? = null
    var positionInfo: Any? = null
    var ischeckPlanData:  BaseKeyValue? = null

    var transportationLicense: TransportationLicense? = null
    var branchInfo:  BaseKeyValue? = null
    var organizeList: List<BaseKeyValue>? = null
    var agentList: List<BaseKeyValue>? = null
    var businessLicenseList: List<BusinessLicense>? = null

    var organizeInfo:  BaseKeyValue? = null
    var partnerInfo:  BaseKeyValue? = null
    var cardList:  List<Card>? = null
    var workOrderDTO:  RelationWorkOrderDTO? = null

    /**
     * value holds the name and id pairs grouped under this entry and may be null or empty.
     */
    class KeyValueS {
        var id: String? = null
        var name: String? = null
        var value: List<KeyName>? = null
    }

    class KeyName {
        var id: String? = null
        var name: String? = null
    }

    class AuthInfo {
        var custId: String? = null
        var bbName: List<BaseKeyValue>? = null
        var authentic: List<BaseKeyValue>? = null
        var name: String? = null
        var shortName: String? = null
        var customManage: BaseKeyValue? = null
        var group: BaseKeyValue? = null
        var customType: BaseKeyValue? = null
        var companyStatus: BaseKeyValue? = null
        var serviceManage: BaseKeyValue? = null

        var contacts: BaseKeyValue? = null
        var officeRegId: BaseKeyValue? = null
        var registerRegId: BaseKeyValue? = null
        var tel: String? = null
        var mobile: String? = null
        var fax: String? = null
        var postCode: String? = null
        var officeAddress: String? = null
        var registerAddress: String? = null
        var examineTime: String? = null
        var status: String? = null//状态
        var isDelete: String? = null

        var addTime: String? = null
        var source: String? = null
        var json: String? = null
        var rowGuid: String? = null
        var remark: String? = null

        var listOrganize: List<BaseKeyValue>? = null
        var listDept: List<BaseKeyValue>? = null
        var listGroup: List<BaseKeyValue>? = null
        var deleteTime: String? = null
        var businessLicense: BusinessLicense? = null
        var guid: String? = null
        var relationWorkOrderDTO: RelationWorkOrderDTO? = null

        /**
         * This is Int, while BusinessLicense and Card hold companyId as String, so matching them
         * needs a conversion, and a null or non-numeric value will not match.
         */
        var companyId: Int? = null

        //公司信息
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
        ) {
            // This has the same fields as AuthData.RelationWorkOrderDTO but is a separate type, so
            // an instance of one cannot be assigned to the other without copying.
            data class RelationWorkOrderDTO(
                var addOpenID: String? = null,
                var addTime: String? = null,
                var dealPersonName: String? = null,
                var dealTime: String? = null,
                var guid: String? = null,
                var rType: String? = null,
                var rowGuid: String? = null,
                var rtype: String? = null,
                var status: String? = null,
                var workOrderNo: String? = null
            )
        }
    }

    /**
     * As a data class, equals, hashCode and copy cover all seven fields, so two licenses with
     * identical text compare equal.
     */
    data class TransportationLicense(
        var transDate: String? = null,
        var transExpiry: String? = null,
        var transFile: String? = null,
        var transIssue: String? = null,
        var transLpnr: String? = null,
        var transReceipt: String? = null,
        var transRescue: String? = null
    )
    /**
     * Both rType and rtype exist and differ only by case, so they are independent properties and
     * setting one leaves the other untouched.
     */
    data class RelationWorkOrderDTO(
        var addOpenID: String? = null,
        var addTime: String? = null,
        var dealPersonName: String? = null,
        var dealTime: String? = null,
        var guid: String? = null,
        var rType: String? = null,
        var rowGuid: String? = null,
        var rtype: String? = null,
        var status: String? = null,
        var workOrderNo: String? = null
    )

    /**
     * This is a plain class, so equals compares identity. A Company data class holding two
     * equal-looking BusinessLicense objects therefore still compares unequal.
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
     * This is a plain class, so two instances with the same key and value are not equal and do not
     * collapse in sets or maps.
     */
    class KeyValues {
        var key: String? = null
        var value: String? = null
    }

    /**
     * Plain class with no equals override, so list searches by value will not find a matching card
     * unless it is the same instance.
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
    class Agent {
        var agentCode: String? = null
        var agentDirector: KeyValues? = null
        var agentKey: KeyValues? = null
        var agentLpnr: KeyValues? = null
        var guid: String? = null
    }

    class RecentlyUsed {
        var addTime: String? = null
        var companyId: String? = null
        var deleteTime: String? = null
        var guid: String? = null
        var isDelete: String? = null
        var rowGuid: String? = null
    }

    class TranAuth {
        var addTime: String? = null
        var companyId: String? = null
        var deleteTime: String? = null
        var guid: String? = null
        var isDelete: String? = null
        var rowGuid: String? = null
    }

}
