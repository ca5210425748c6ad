package com.cyrotia.net.param;

/**
 * 播放控制命令：拖动进度条、快进、暂停
 */
public class PlaybackControlParam {

    /**
     * 会话唯一标识，用于表明是哪路流的控制，如果为空字符串表
     * 明所有的流都要控制。(平台获取到的url中的sessionkey)
     */
    public String sessionKey;
    /**
     * 控制时间,秒数，仅当控制命令为拖动时有效
     */
    public Integer playTime;
    /**
     * 设置回放播放速度 {@link PlayBackSpeedTypeEnum}0:0x; 4: 一倍速; 8:二倍速; 16:四倍速;
     * 32:八倍速; 128: 32倍速;
     */
    public Integer playSpeed;
    /**
     * 控制命令，空字符串表示正常播放，首次需先发送一次拖动playtime进度条动作，之后需根据情况发送快进或暂停
     * {@link com.cyrotia.enums.PlaybackControlTypeEnum}
     * 0-快进 1-暂停 2-拖动，移动会话播放位置，不会中断推流 3-正常播放 4-全部推流 5-断开链接,停止传输
     */
    public Integer playControl;

}
