/*
 * Runs a two-way voice session with a device: it looks up a VideoServer for soid, asks for a talk
 * URL, then opens a WebSocket that sends recorded microphone chunks out and plays incoming binary
 * frames. Progress goes to the back callback as AudioTalkType values in order:
 * GET_DEVICE_INFO_START, GET_TALK_URL_START, READY_CONNECTION_TALK_URL, CONNECTED, TALKING. The
 * session then ends with CLOSING and CLOSED, or FAILURE, or stops early with
 * GET_DEVICE_INFO_OFFLINE or GET_TALK_URL_FAILED. mWebSocket is shared by startIntercom,
 * stopIntercom and the ON_DESTROY observer, and mIsCalling stays true from the start of a call
 * until one of those ending statuses.
 */
package com.alrivel.cyrotia.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.cyrotia.audio.AudioPlayer
import com.cyrotia.audio.AudioRecorder
import com.cyrotia.net.param.AlarmVoiceParam
import com.cyrotia.net.result.GetPlayUrlResult
import com.alrivel.cyrotia.entity.VideoServer
import com.alrivel.cyrotia.net.HttpUtils
import com.alrivel.cyrotia.net.NetHelper
import com.alrivel.cyrotia.net.callback.HttpResultCallback
import com.alrivel.cyrotia.net.callback.VideoHttpResultCallback
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Implements CoroutineScope through MainScope, but no coroutine is launched here; all work runs
 * through HTTP and WebSocket callbacks.
 */
class AudioTalkUtil(lifecycleOwner: LifecycleOwner) : CoroutineScope by MainScope() {
    /**
     * Socket of the latest session. It is replaced each time a talk URL arrives and cancelled by
     * stopIntercom.
     */
    var mWebSocket: WebSocket? = null
    /**
     * Becomes true when the first binary frame of a connection arrives.
     */
    var isTalk = false
    /**
     * Set at the start of startIntercom and cleared on every ending status: offline, URL failure,
     * null URL result, CLOSED and FAILURE.
     */
    var mIsCalling = false

    /**
     * Made once per instance as a 32-character hex UUID without dashes, so every talk request from
     * this instance sends the same value.
     */
    val mAlarmHandleGUID = UUID.randomUUID().toString().replace("-", "")
    /**
     * Cleared at the start of each call so that a server from an earlier call cannot pass the
     * online check.
     */
    var mVideoServer: VideoServer? = null

    init {
        // The observer is tied to the owner passed to the constructor, which may differ from the
        // owner given to startIntercom.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        stopIntercom()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     *  发起对讲会话
     */
    fun startIntercom(owner: LifecycleOwner, soid: Int, back: (AudioTalkType) -> Unit) {
        // Reported before any network request, so the UI can show progress at once.
        back(AudioTalkType.GET_DEVICE_INFO_START)
        mIsCalling = true
        mVideoServer = null
        // The result is stored in onSuccess, but the next step is decided in onFinish, so success
        // and failure both lead to one branch.
        HttpUtils.getVideoServer(
            owner,
            LoginInfoUtils.get(),
            soid,
            object : HttpResultCallback<VideoServer>() {
                override fun onSuccess(t: VideoServer?) {
                    mVideoServer = t
                    // Runs before NetHelper.getAudioTalkUrl, which is only called later in
                    // onFinish; a null server passes a null host.
                    NetHelper.setHost(t?.videoHost)
                }

                // If onSuccess never stored a server, mVideoServer is still null from the reset
                // above, so the offline branch runs.
                override fun onFinish() {
                    super.onFinish()
                    // The comparison with true treats a null server and a null isOnline the same
                    // as offline.
                    if (mVideoServer?.isOnline == true) {
                        val param = AlarmVoiceParam()
                        param.videoID = mVideoServer?.videoID
                        // Always requests channel 1.
                        param.channelID = 1
                        param.alarmHandleGUID = mAlarmHandleGUID

                        back(AudioTalkType.GET_TALK_URL_START)
                        NetHelper.getAudioTalkUrl(
                            owner,
                            param,
                            object : VideoHttpResultCallback<GetPlayUrlResult>() {
                                override fun onSuccess(t: GetPlayUrlResult?) {
                                    // A null result is handled like a request failure, so the
                                    // session ends here without opening a socket.
                                    if (t == null) {
                                        back(AudioTalkType.GET_TALK_URL_FAILED)
                                        mIsCalling = false
                                        return
                                    }

                                    //在起新的连接之前，先cancel掉之前的
                                    mWebSocket?.cancel()

                                    back(AudioTalkType.READY_CONNECTION_TALK_URL)
                                    // A new OkHttpClient is built for each session.
                                    val client = OkHttpClient.Builder()
                                        .build()
                                    val request = Request.Builder()
                                        .url(t.url ?: "")
                                        .build()
                                    // OkHttp calls these listener methods on its own thread, so
                                    // back is called from that thread, not from the main thread.
                                    mWebSocket = client.newWebSocket(request,
                                        object : WebSocketListener() {
                                            // These fields belong to this one connection; a later
                                            // call creates a new listener with its own player and
                                            // recorder.
                                            private var mAudioPlayer: AudioPlayer? = null
                                            private var mBuilder: AudioRecorder.Builder? = null

                                            //创建连接后，只有接收到有数据发送过来才会把状态改为TALKING，为了加一次数据才会处理是否为第一次连接
                                            private var isFirst: Boolean = true

                                            override fun onOpen(
                                                webSocket: WebSocket,
                                                response: Response
                                            ) {
                                                super.onOpen(webSocket, response)

                                                // The player starts before recording begins and
                                                // before CONNECTED is reported, so incoming frames
                                                // can be written as soon as they arrive.
                                                mAudioPlayer = AudioPlayer()
                                                mAudioPlayer?.play()

                                                // Each recorded chunk is sent as one binary frame;
                                                // the spread operator copies the array into the
                                                // ByteString.
                                                mBuilder = AudioRecorder.Builder()
                                                    .record()
                                                    .setRecorderListener { data ->
                                                        webSocket.send(ByteString.of(*data))
                                                    }

                                                back(AudioTalkType.CONNECTED)
                                                LogUtils.d("onOpen")

                                            }

                                            override fun onMessage(
                                                webSocket: WebSocket,
                                                bytes: ByteString
                                            ) {
                                                super.onMessage(webSocket, bytes)
                                                // Only the first binary frame reports TALKING. Text
                                                // frames are ignored because only the ByteString
                                                // overload is overridden.
                                                if (isFirst) {
                                                    back(AudioTalkType.TALKING)
                                                    isFirst = false
                                                    isTalk = true
                                                }
                                                // Incoming bytes are passed to the player unchanged.
                                                mAudioPlayer?.write(bytes.toByteArray())

                                            }

                                            override fun onClosing(
                                                webSocket: WebSocket,
                                                code: Int,
                                                reason: String
                                            ) {
                                                super.onClosing(webSocket, code, reason)
                                                // Playback stops when the peer starts to close; the
                                                // recorder keeps running until onClosed.
                                                mAudioPlayer?.stop()
                                                // Replying with 1000 (normal closure) completes the
                                                // close handshake, which lets onClosed run.
                                                webSocket.close(1000, null)

                                                back(AudioTalkType.CLOSING)
                                                LogUtils.d("onClosing")
                                            }

                                            override fun onClosed(
                                                webSocket: WebSocket,
                                                code: Int,
                                                reason: String
                                            ) {
                                                super.onClosed(webSocket, code, reason)
                                                // Releases both the player and the recorder and ends
                                                // the call.
                                                mAudioPlayer?.release()
                                                mBuilder?.release()
                                                LogUtils.d("onClosed")
                                                back(AudioTalkType.CLOSED)
                                                mIsCalling = false
                                            }

                                            override fun onFailure(
                                                webSocket: WebSocket,
                                                t: Throwable,
                                                response: Response?
                                            ) {
                                                // Handles connect errors, dropped connections and
                                                // cancellation; OkHttp calls no further listener
                                                // methods after onFailure, so the cleanup happens
                                                // here.
                                                super.onFailure(webSocket, t, response)
                                                mBuilder?.release()
                                                mAudioPlayer?.stop()
                                                mAudioPlayer?.release()
                                                back(AudioTalkType.FAILURE)
                                                mIsCalling = false
                                                t.printStackTrace()

                                            }
                                        })

                                }

                                override fun onFail(throwable: Throwable?) {
                                    super.onFail(throwable)
                                    back(AudioTalkType.GET_TALK_URL_FAILED)
                                    mIsCalling = false
                                }
                            })
                    } else {
                        back(AudioTalkType.GET_DEVICE_INFO_OFFLINE)
                        mIsCalling = false
                    }

                }
            })
    }

    fun stopIntercom() {
        // Cancel drops the connection at once without a close handshake, and any queued outgoing
        // frames are discarded.
        mWebSocket?.cancel()
    }
}
