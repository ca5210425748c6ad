/*
 * Plain data holder for one channel: its id, numeric name and selection flag.
 */
package com.lanlevio.dhplay.bean;

public class ChannelInfo {
	 public String szId;
    public int channelName;  // 名称
    public boolean isSelect;
    @Override
    public String toString() {
        return "Channel"+" [szId=" + szId + ", isSelect=" + isSelect + "]";
    }
}
