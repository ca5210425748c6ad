/*
 * Holds message settings for each kind as int fields plus a Report string. Unlike most classes
 * here, it is not Serializable.
 */
package com.lanlevio.xrcl.entity;

public class MessageSetting {

    public int Expire;// 套餐到期

    public int Service;// 临近服务时间

    public int Order;//订单消息/服务消息

    public int Alarm;

    public String Report;

    @Override
    public String toString() {
        return "MessageSetting [Expire=" + Expire + ", Service=" + Service + ", Order=" + Order + ", Alarm=" + Alarm
                + ", Report=" + Report + "]";
    }

}
