/*
 * Describes a text message sent to a vehicle's terminal, together with the channels it goes to.
 * The constructor fills the vehicle, content and channel list and fixes the type to 1; ID, status
 * and send time keep their defaults until set elsewhere. getMSGType turns the channel list into a
 * label string.
 */
package com.alrivel.cyrotia.entity;

import java.util.List;

/**
 * 终端指令
 */

public class TerminalCommand {

    public int ID;                          // ID
    public int SOID;                        // 车辆
    public List<Integer> MSGType;           // 消息类型，1显示屏，2LED屏，4语音播报
    public int Type;                        // 文本类型，只使用[1]文本
    public String Content;                  // 文本内容
    public int iStatus;                     // 状态
    public String Status;                   // 状态名称
    public String SendTime;                 // 送达时间
    /**
     * Kept private behind its accessors and left out of toString.
     */
    private boolean isHideCancelButton;     // 是否隐藏取消按钮

    public boolean isHideCancelButton() {
        return isHideCancelButton;
    }

    public void setHideCancelButton(boolean hideCancelButton) {
        isHideCancelButton = hideCancelButton;
    }

    /**
     * Adds one bracketed label and a space per entry, in list order: [1, 4] gives "[显示屏] [语音播报] "
     * with a trailing space. A null or empty list gives "". Each entry is matched exactly, so any
     * other value, such as 3, gets the display label.
     */
    public String getMSGType() {
        String str = "";
        if (!(MSGType != null && !MSGType.isEmpty())) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int msgType : MSGType) {
            switch (msgType) {
                case DisplayType.DISPLAY:
                    sb.append("[显示屏] ");
                    break;
                case DisplayType.LED:
                    sb.append("[LED] ");
                    break;
                case DisplayType.VOICE:
                    sb.append("[语音播报] ");
                    break;
                default:
                    sb.append("[显示屏] ");
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * An annotation type used only to hold int constants; its fields are implicitly static and
     * final, so the switch above can use them as case labels.
     */
    public @interface DisplayType {
        int DISPLAY = 1;
        int LED = 2;
        int VOICE = 4;
    }

    public TerminalCommand(int SOID, String Content, List<Integer> MSGType) {
        this.SOID = SOID;
        this.MSGType = MSGType;
        this.Content = Content;
        this.Type = 1;      // 只使用文本类型
    }

    @Override
    public String toString() {
        return "TerminalCommand{" +
                "ID=" + ID +
                ", SOID=" + SOID +
                ", MSGType=" + MSGType +
                ", Type=" + Type +
                ", Content='" + Content + '\'' +
                ", iStatus=" + iStatus +
                ", Status='" + Status + '\'' +
                ", SendTime='" + SendTime + '\'' +
                '}';
    }
}
