package com.alrivel.cyrotia.entity.newbean

/**
 * Every property is nullable, so any section may be absent; the private ones still count in
 * equals, hashCode, toString and copy.
 */
data class AuthData(
    var enterpriseConfirm: EnterpriseConfirm?,
    private var enterpriseLeader: EnterpriseLeader?,
    private var enterpriseLeaderWay: String?,
    var enterpriseTransport: Transport?,
    var enterpriseTransportWay: String?
) {
    class AuthInfo {
        /**
         * Reading any of these before assignment throws UninitializedPropertyAccessException, and
         * lateinit cannot hold null.
         */
        private lateinit var address: String
        private lateinit var businessLicense: BusinessLicense
        private lateinit var isOcr: String
        private lateinit var picUrl: String
        private lateinit var remark: String
        private lateinit var rowGuid: String
        private lateinit var transport: Transport

        // Vehicle transport details; copy, equality, hash and string behaviour come from the data class.
        data class Transport(
            var address: String,
            var bodyHeight: String,
            var bodyLength: String,
            var bodyWidth: String,
            var businessLicense: String,
            var businessOwner: String,
            var economyType: String,
            var firstDate: String,
            var isOcr: String,
            var issueDate: String,
            var managementRange: String,
            var picUrl: String,
            var remark: String,
            var rowGuid: String,
            var tonSeat: String,
            var vehicleType: BaseKeyValue
        )
    }
}
