// Stand-in for GSYVideoPlayer (builder.GSYVideoOptionBuilder): collects player settings and applies them in build.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url, playTag = "";
    private boolean cacheWithPlay, rotateViewAuto, isTouchWiget = true, needShowWifiTip = true;
    private int playPosition = -22;

    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) { this.cacheWithPlay = cacheWithPlay; return this; }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) { this.rotateViewAuto = rotateViewAuto; return this; }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) { this.isTouchWiget = isTouchWiget; return this; }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) { this.needShowWifiTip = needShowWifiTip; return this; }

    public GSYVideoOptionBuilder setPlayTag(String playTag) { this.playTag = playTag; return this; }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) { this.playPosition = playPosition; return this; }

    public void build(GSYVideoPlayer player) {
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setRotateViewAuto(rotateViewAuto);
        player.setIsTouchWiget(isTouchWiget);
        player.setNeedShowWifiTip(needShowWifiTip);
        // The title is always empty, since this builder keeps none; the library's builder passes
        // the one set with setVideoTitle.
        player.setUp(url, cacheWithPlay, "");
    }
}
