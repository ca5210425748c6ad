package com.alrivel.cyrotia.event;

/**
 * 服务单派遣成功，跳转到支付页面
 */
public class OrderPayStartWeChatOrAliPayEvent {
}
