package com.alrivel.cyrotia.entity.newbean

/**
 * Holds no state and only groups the nested types. They are nested, not inner, so none needs an
 * enclosing instance to be built. AuthInfo, Service and Terminal are plain classes compared by
 * reference. Video, Channel and VideoID are data classes compared field by field, including the
 * channel list, so separate copies with equal values are equal. Every field is a mutable, non-null
 * var.
 */
class AuthData(
) {
    //权限信息
    class AuthInfo(
        var name: String,
        var remark: String,
        var status: String,
        var isDelete: String,
        var addTime: String
    ) {

        //业务信息
        class Service(
            var name: String,
            var rowGUID: String,
            var remark: String
        ) {

            //终端信息
            class Terminal(
                var phone: String,
                var rowGUID: String,
                var remark: String
            ) {

                //视频列表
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
                ) {
                    //渠道信息
                    data class Channel(
                        var channelType: BaseKeyValue,
                        var name: String,
                        var number: Int
                    )

                    // Video device and its media/server connection info
                    data class VideoID(
                        var addTime: String,
                        var deviceType: BaseKeyValue,
                        var isDelete: String,
                        var isHandle: String,
                        var mediaIP: String,
                        var mediaPort: Int,
                        var relieve: String,
                        var remark: String,
                        var rowGUID: String,
                        var serverCode: String,
                        var serverIP: String,
                        var serverPort: Int,
                        var status: String,
                        var terminalGuid: String,
                        var updateTime: String,
                        var videoCoder: BaseKeyValue,
                        var videoID: String,
                        var videoModel: BaseKeyValue,
                        var videoType: BaseKeyValue
                    )
                }
            }
        }

    }

}
