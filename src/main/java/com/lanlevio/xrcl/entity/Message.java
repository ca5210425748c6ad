/*
 * Holds one pushed message as public fields: id, send time, title, body text, type code, related
 * id and read flag.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class Message implements Serializable{

	public String MessageID;

	public String SendTime;

	public String Title;

	public String MessageBody;//报警推送内容

	public int MessageType;//报警消息（报警项ID）

//	1、服务认证审核通过2、绑定车辆3、到期提醒4、工单分配5、工单提醒
//	6、延后通知7、逾期未完成通知8、引导用户评价9、审核不通过10、车辆转让
//	11、用户解绑12、用户开2.0账户13、2.0账号被回收14、辅助账号关注的车辆到期15、车辆移交

//	MessageTypeText	string		消息类型文字：报警消息/系统消息

	public String PrimaryID;//工单消息（工单ID）

	public String MessageTypeText;

//	1已读，2未读

	public int IsRead;

    /**
     * toString prints IsRead as its raw code, 1 for read and 2 for unread. The int default of 0 is
     * neither value.
     */
    @Override
    public String toString() {
        return "Message [MessageID=" + MessageID + ", SendTime=" + SendTime + ", Title=" + Title + ", MessageBody="
                + MessageBody + ", MessageType=" + MessageType + ", MessageTypeText=" + MessageTypeText + ", PrimaryID="
                + PrimaryID + ", IsRead=" + IsRead + "]";
    }


}
