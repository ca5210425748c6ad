package com.alrivel.cyrotia.entity.newbean

/**
 * Every field is private, so outside code can read none of them directly. The generated equals,
 * hashCode, toString and copy still cover all eleven fields, so two instances are equal only when
 * every nested value matches.
 */
data class AuthData (
    private val authInfo: AuthInfo,
    private val carInfo: CarInfo,
    private val enableTime: String,
    private val enterpriseInfo: EnterpriseInfo,
    private val ownerInfo: OwnerInfo,
    private val registerTime: String,
    private val remark: String,
    private val rowGUID: String,
    private val service: AuthInfo.Service,
    private val soid: Int,
    private val status: Status
)
{
    /**
     * gas is the only readable field. guid, name and remark are private vars with no member that
     * changes them, so they keep their constructor values. soid is a String here but an Int in
     * AuthData and Service.
     */
    data class AuthInfo(private val active: String,
                        private val carMaxWeight: String,
                        private val carTotalWeight: String,
                        private val checkCity: String,
                        private val checkCityGUID: String,
                        private val checkDeadline: String,
                        private val checkFactory: String,
                        private val checkFactoryGUID: String,
                        private val checkInCheckOnline: String,
                        private val checkTime: String,
                        private val city: String,
                        val gas: String,
                        private var guid: String,
                        private val isOnline: String,
                        private var name: String,
                        private val obdType: String,
                        private var remark: String,
                        private val rowGUID: String,
                        private val soid: String,
                        private val terminalState: String)
    {
        /**
         * Nested in AuthInfo yet held directly by AuthData. Every field is a public var, so its
         * hashCode changes when a field is set; don't mutate an instance while it sits in a set or
         * is a map key.
         */
        data class Service(var accountManager: BaseKeyValue,
                           var auditTime: String,
                           var cancelTime: String,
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
                           var isMonitor: String,
                           var name: String,
                           var networkSN: String,
                           var networkType: BaseKeyValue,
                           var projectUser: String,
                           var registerTime: String,
                           var remark: String,
                           var rowGUID: String,
                           var serviceManager: BaseKeyValue,
                           var serviceNode: String,
                           var soid: Int,
                           var terminal: Terminal
        )
        {
            data class Finance(var feePackage: String,
                               var serviceDate: String,
                               var serviceNum: String,
                               var serviceStatus: String,
                               var tempDays: Int,
                               var tempEnd: String)

            /**
             * Equality compares equipTerminal element by element, in order.
             */
            data class Terminal(var equipModel: BaseKeyValue,
                                var equipTerminal: List<EquipTerminal>,
                                var phone: String,
                                var remark: String,
                                var rowGUID: String,
                                var sim: BaseKeyValue,
                                var terminalBD: String,
                                var terminalCode: String,
                                var terminalSign: TerminalSign,
                                var video: Video)
        }
    }
}
