package com.alrivel.cyrotia.entity.newbean

/**
 * All properties are non-null vars in the primary constructor, so equals, hashCode and copy cover
 * every one of them, including nested lists. Mutating an instance after it is stored in a
 * hash-based collection changes its hash.
 */
data class AuthData(
    var code: Int,
    var count: Int,
    var `data`: Data,
    var msg: String,
    var success: Boolean
){
    data class Data(
        var authInfo: AuthInfo,
        var outUserGUID: String
    )
    data class AuthInfo(
        var addTime: String,
        var info: List<Info>,
        var isDelete: String,
        var remark: String
    ){
        data class Service(
            var remark: String,
            var rowGUID: String,
            var terminal: Terminal
        ){
            data class Terminal(
                var equipModel: BaseKeyValue,
                var phone: String,
                var remark: String,
                var rowGUID: String,
                var sim: BaseKeyValue,
                var terminalCode: String,
                var terminalSign: TerminalSign,
                var videoInfo: List<Video>
            ){
                /**
                 * Code outside Terminal must qualify this class as Terminal.TerminalSign.
                 */
                data class TerminalSign(
                    var addTime: String,
                    var customSN: String,
                    var deviceID: String,
                    var equipModel: BaseKeyValue,
                    var initDistance: Int,
                    var isDelete: String,
                    var isHandle: String,
                    var optimalSet: String,
                    var produce: BaseKeyValue,
                    var protocolNO: Int,
                    var rowGUID: String,
                    var sim: BaseKeyValue,
                    var terminalCode: String,
                    var terminalGuid: String,
                    var terminalID: Int,
                    var terminalSign: String,
                    var updateDate: String
                )
                data class Video(
                    var attribute: String,
                    var channel: List<Channel>,
                    var counts: Int,
                    var phone: String,
                    var remark: String,
                    var rowGUID: String,
                    var serialNum: String,
                    var videoCode: String,
                    var videoID: VideoID,
                    var videoModel: BaseKeyValue,
                    var videoName: String
                )
            }
        }
    }
    /**
     * Info is declared at the AuthData level, but AuthInfo.info holds it and its service refers
     * back into AuthInfo.Service, so moving either class breaks these references.
     */
    data class Info(
        var agent: String,
        var agentID: String,
        var relAdmin: String,
        var service: AuthInfo.Service
    )

}
