package com.alrivel.cyrotia.entity.newbean

class AuthData {

    class AuthInfo {
        /**
         * These private vals have no getter and no other assignment, so outside code can fill or
         * read them only by reflection. Otherwise they keep their defaults.
         */
        private val rowGuid: String=""
        private val isOcr: String=""
        private val picUrl: String=""

        /**
         * Every parameter has a default, so Kotlin also generates a no-argument constructor.
         * equals, hashCode, toString and copy cover all of them, private ones included. The
         * private ones have no outside getter but can still be set through the constructor or
         * copy.
         */
        data class Registration(
            private val axesNums: String = "",
            private val bodyColor: String = "",
            private val driverNums: String = "",
            private val engineModel: String = "",
            private val engineNum: String = "",
            private val factoryName: String = "",
            private val fuelType: BaseKeyValue = BaseKeyValue(),
            private val getType: String = "",
            private val inSize: String = "",
            private val isOcr: String = "",
            private val issueAuthority: String = "",
            private val issueDate: String = "",
            private val loadQuality: String = "",
            private val nameIdCardNo: String = "",
            private val number: String = "",
            private val outSize: String = "",
            private val picUrl: String = "",
            private val power: String = "",
            private val productionDate: String = "",
            var quality: String = "",
            var registrationAuthority: String = "",
            var registrationDate: String = "",
            var registrationNum: String = "",
            var rowGuid: String = "",
            var seatingCapacity: String = "",
            var spring: String = "",
            var tiresNums: String = "",
            var tiresSize: String = "",
            var tonnage: String = "",
            var trackWidth: String = "",
            var turnType: String = "",
            var useNature: BaseKeyValue = BaseKeyValue(),
            var vehicleBrand: String = "",
            var vehicleModel: String = "",
            var vehicleSource: String = "",
            var vehicleType: BaseKeyValue = BaseKeyValue(),
            var vin: String = "",
            var wheelbase: String = "",
            var zqyQuality: String = ""
        )
    }
}
