/*
 * Binds PlayInfo items to rows that each hold a MultiSampleVideo player keyed by the item's
 * session key, with audio carried over a separate WebSocket. The constructor pushes a fixed option
 * list into the shared GSYVideoManager instance, so each player using that manager receives these
 * options. On bind, a row whose player is not yet playing gets setUp, a fresh callback and
 * startPlayLogic; a row already playing only has its title and controls reapplied. Once the video
 * is prepared, the callback fetches an audio URL, opens a WebSocket, and feeds its binary frames
 * into an AudioPlayer while the voice box is checked. Playback completion or error cancels that
 * socket, and removeVideo tears down the managers for a session key before dropping the row.
 */
package com.alrivel.cyrotia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyrotia.audio.AudioPlayer;
import com.cyrotia.bean.PlayInfo;
import com.cyrotia.enums.UrlTypeEnum;
import com.cyrotia.net.param.BaseParam;
import com.cyrotia.net.result.GetAudioUrlResult;
import com.cyrotia.video.MultiSampleVideo;
import com.cyrotia.video.manager.CustomManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.net.NetHelper;
import com.alrivel.cyrotia.net.callback.VideoHttpResultCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class MultiVideoAdapter extends BaseQuickAdapter<PlayInfo, BaseViewHolder> {

    /**
     * Overwritten on every convert with the context of the row just bound; resolveFullBtn reads
     * it, so fullscreen uses whichever row was bound most recently.
     */
    private Context mContext;

    public MultiVideoAdapter() {
        super(R.layout.item_video_live);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(4, "start-on-prepared", 0));
        //是否开启http的深度检测
        list.add(new VideoOptionModel(1, "http-detect-range-support", 0));
        list.add(new VideoOptionModel(2, "skip_loop_filter", 48));
        list.add(new VideoOptionModel(1, "analyzemaxduration", 50));
        //起播延时，单位为 us
        list.add(new VideoOptionModel(1, "analyzeduration", 1));
        //起播数据量（byte）
        list.add(new VideoOptionModel(1, "probesize", 5120));

        list.add(new VideoOptionModel(1, "flush_packets", 1));
        //关闭自动缓冲
        list.add(new VideoOptionModel(4, "packet-buffering", 0));

        //jni层丢帧
        list.add(new VideoOptionModel(4, "framedrop", 5));

        GSYVideoManager.instance().setOptionModelList(list);
        IjkPlayerManager.setLogLevel(5);
    }


    /**
     * Does nothing when the item is not in the data (indexOf matches with equals). The three
     * CustomManager calls run with the item's session key before the row is removed, so that key's
     * player leaves fullscreen, is released and its manager is dropped while the row still exists.
     */
    public void removeVideo(PlayInfo item) {
        int indexOf = getData().indexOf(item);
        if (indexOf == -1) {
            return;
        }
        CustomManager.backFromWindowFull(getRecyclerView().getContext(), item.getSessionKey());
        CustomManager.releaseAllVideos(item.getSessionKey());
        CustomManager.removeManager(item.getSessionKey());
        getData().remove(indexOf);
        // Uses the index found before removal, so the adapter animates just that one row away
        // instead of rebinding the whole list.
        this.notifyItemRemoved(indexOf);
    }

    @Override
    protected void convert(BaseViewHolder holder, final PlayInfo item) {
        mContext = holder.itemView.getContext();

        MultiSampleVideo video = holder.getView(R.id.video_item_player);
        // The play tag is the same session key that removeVideo passes to CustomManager, which
        // links this view to its manager.
        video.setPlayTag(item.getSessionKey());

        //是否正在播放
        boolean inPlayingState = video.getCurrentPlayer().isInPlayingState();

        // For example, channel ID 3 gives "通道3 " followed by the stream type string, a dash and
        // the URL type's label; Locale.CHINA fixes how %d is formatted.
        String title = String.format(Locale.CHINA,"通道%d %s-%s",item.getChannelID(),item.getStreamTypeStr(), UrlTypeEnum.type(item.getUrlType()).getStr());
        if (!inPlayingState) {
            video.setUp(item.getUrl(), false, title);
        }

        video.getTitleTextView().setText(title);
        video.getBackButton().setVisibility(View.GONE);

        video.getFullscreenButton().setOnClickListener(view -> resolveFullBtn(video));

        video.setRotateViewAuto(true);
        video.setReleaseWhenLossAudio(false);
        video.setShowFullAnimation(true);
        //小窗口不允许拖动
        video.setIsTouchWiget(false);
        video.setIsTouchWigetFull(false);
        video.setNeedLockFull(true);

        // The checkbox drives video.setVoice, and onMessage below also reads it to decide whether
        // audio bytes are written.
        CheckBox voice = video.findViewById(R.id.voice);
        voice.setOnCheckedChangeListener((buttonView, bFlag) -> video.setVoice(bFlag));
        // Called after the listener is attached, so a box that changes from unchecked also calls
        // setVoice(true); a box already checked does not fire the listener.
        voice.setChecked(true);

        if (!inPlayingState) {
        // Installed only for a fresh setUp, so each started video owns one callback, and with it
        // one socket field and one audio player field.
        video.setVideoAllCallBack(new GSYSampleCallBack() {
            private WebSocket mWebSocket;
            private AudioPlayer mAudioPlayer;

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                LogUtils.e("onPrepared", url, objects);
                // Runs on every prepare, and each run opens a new socket through startVoice.
                getAudioUrl(item.getSessionKey());
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                super.onClickStopFullscreen(url, objects);
                // Pausing and resuming from the fullscreen controls does the same to the separate
                // audio stream, which the video player does not control.
                if (mAudioPlayer != null) {
                    mAudioPlayer.pause();
                }
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                if (mAudioPlayer != null) {
                    mAudioPlayer.play();
                }
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                MultiSampleVideo multiSampleVideo = (MultiSampleVideo) objects[1];
                // Copies the voice state from the player passed as the second argument back to the
                // row's checkbox when fullscreen ends.
                voice.setChecked(multiSampleVideo.isVoice());
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                video.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);

                MultiSampleVideo multiSampleVideo = (MultiSampleVideo) objects[1];
                CheckBox voice1 = multiSampleVideo.findViewById(R.id.voice);
                voice1.setChecked(voice.isChecked());
                // Changes to the fullscreen checkbox go into the row's checkbox, whose own
                // listener then calls setVoice on the row player and gates onMessage.
                voice1.setOnCheckedChangeListener((buttonView, isChecked) -> voice.setChecked(isChecked));
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                LogUtils.e("onAutoComplete", url, objects);
                // Completion, error and onComplete all cancel the audio socket, so audio stops
                // along with the video.
                stopVoice();
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                LogUtils.e("onPlayError", url, objects);
                stopVoice();
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                LogUtils.e("onComplete", url, objects);
                stopVoice();
            }

            // The same BaseParam instance goes to the request and is then read for tempToken and
            // user, so the values appended are whatever the param holds when onSuccess runs. A
            // returned base URL gains ?videoSessionKey=K&tempToken=T&user=U, with the three values
            // encoded by Uri.Builder.
            private void getAudioUrl(String videoSessionKey) {
                BaseParam param = new BaseParam();
                NetHelper.getAudioUrl(video, param, new VideoHttpResultCallback<GetAudioUrlResult>() {
                    @Override
                    public void onSuccess(GetAudioUrlResult getAudioUrlResult) {
                        LogUtils.d(getAudioUrlResult);
                        String url = Uri.parse(getAudioUrlResult.getUrl())
                                .buildUpon()
                                .appendQueryParameter("videoSessionKey", videoSessionKey)
                                .appendQueryParameter("tempToken", param.getTempToken())
                                .appendQueryParameter("user", param.getUser())
                                .build()
                                .toString();
                        startVoice(url);
                    }

                });
            }

            private void startVoice(String url) {
                // log without the query, which carries the temporary token
                LogUtils.d(Uri.parse(url).buildUpon().clearQuery().build().toString());
                // Cancelling any earlier socket first leaves this callback with one live audio
                // stream; a new OkHttpClient is then built for each call.
                stopVoice();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                OkHttpClient okHttpClient = builder.build();
                Request request = new Request.Builder().url(url).build();
                mWebSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
                    private Disposable mDisposable;
                    private AudioPlayer mPlayer;
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        super.onOpen(webSocket, response);
                        LogUtils.d("onOpen", webSocket, response);
                        // The player is created only once the socket opens. It is stored in the
                        // listener-local mPlayer, so close and failure release only this socket's
                        // player, and also in the callback's mAudioPlayer, which fullscreen
                        // pause/resume and onMessage use.
                        mPlayer = new AudioPlayer();
                        mAudioPlayer = mPlayer;
                        mPlayer.play();
                        // Sends {"Info":"Heart"} as a text frame every 30 seconds after opening;
                        // the subscription is disposed in onClosed and onFailure.
                        mDisposable = Observable.interval(30, TimeUnit.SECONDS)
                                .subscribe(aLong -> {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("Info", "Heart");
                                    String s = GsonUtils.toJson(map);
                                    LogUtils.d("心跳：" + s);
                                    webSocket.send(s);
                                });
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        super.onMessage(webSocket, bytes);
                        // Only binary frames reach this override; text frames go to the String
                        // overload, which is not overridden here. Bytes are written through
                        // mAudioPlayer, which may already point at a newer socket's player.
                        if (mAudioPlayer != null) {
                            // 2 = playing state of the video view
                            if (voice.isChecked() && video.getCurrentState() == 2) {
                                mAudioPlayer.write(bytes.toByteArray());
                            }
                        }
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        super.onClosing(webSocket, code, reason);
                        LogUtils.d("onClosing", webSocket, code, reason);
                        if (mPlayer != null) {
                            mPlayer.stop();
                        }
                        // After stopping playback, answers the peer's close with a normal closure
                        // (code 1000) so the socket can reach onClosed.
                        webSocket.close(1000, null);
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        super.onClosed(webSocket, code, reason);
                        LogUtils.d("onClosed", code, reason);
                        if (mPlayer != null) {
                            // Releasing the player and ending the heartbeat wait until the socket
                            // is fully closed.
                            mPlayer.release();
                        }
                        if (mDisposable != null) mDisposable.dispose();
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        super.onFailure(webSocket, t, response);
                        LogUtils.d("onFailure", webSocket, response);
                        t.printStackTrace();
                        // On failure, stop and release happen together and the heartbeat is
                        // disposed, since onClosed will not follow.
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer.release();
                        }
                        if (mDisposable != null) mDisposable.dispose();
                    }
                });
            }

            private void stopVoice() {
                if (mWebSocket != null) {
                    // The field is left pointing at the cancelled socket, and the next startVoice
                    // calls cancel on it again before opening a new one.
                    mWebSocket.cancel();
                }
            }
        });
        }

        if (!inPlayingState) {
            // Only a freshly set-up player is started; a running one keeps playing.
            video.startPlayLogic();
        }
    }

    /**
     * 全屏幕按键处理
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGsyVideoPlayer) {
        // Uses the context saved in mContext by the latest convert, not the context of the player
        // passed in.
        standardGsyVideoPlayer.startWindowFullscreen(mContext, true, true);
    }

}
