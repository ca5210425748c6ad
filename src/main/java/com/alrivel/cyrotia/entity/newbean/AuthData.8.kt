package com.alrivel.cyrotia.entity.newbean

class AuthData {

    /**
     * Every field starts null, so readers must handle any value being absent.
     */
    class AuthInfo {
        var address: String? = null
        var name: String? = null
        var isOcr: String? = null
        var picUrl: String? = null
        private var rowGuid: String? = null

        /**
         * Nested rather than inner, so it holds no AuthInfo reference. All parameters default, so
         * a no-argument constructor exists, and equality compares all nineteen fields.
         */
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
    }
}
