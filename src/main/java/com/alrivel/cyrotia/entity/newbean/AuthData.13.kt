package com.alrivel.cyrotia.entity.newbean

/**
 * AuthData holds no state of its own; it only groups the nested AuthInfo types.
 */
class AuthData {
    data class AuthInfo(
            var code: String,
            var remark: String,
            var service: Service
    ) {
        data class Service(
                var remark: String,
                var rowGUID: String,
                var terminal: Terminal
        ) {
            /**
             * All fields are non-null vars with no defaults, so every one must be supplied when
             * constructing a Terminal.
             */
            data class Terminal(
                    var equipModel: BaseKeyValue, //设备类型
                    var equipTerminal: List<EquipTerminal>,
                    var phone: String,
                    var remark: String,
                    var rowGUID: String,
                    var sim: BaseKeyValue,
                    var terminalBD: String,
                    var terminalCode: String,
                    var terminalSign: TerminalSign,
                    var video: Video
            ) {
                /**
                 * The field is written with backticks because fun is a Kotlin keyword.
                 */
                data class EquipTerminal(
                        var code: String,
                        var displayName: String,
                        var equip: BaseKeyValue,
                        var extend: String,
                        var `fun`: BaseKeyValue,
                        var number: String,
                        var remark: String,
                        var rowGUID: String
                )
            }
        }
    }
}
