package com.alrivel.cyrotia.event;

/**
 * 个人中心刷新我的服务（订单列表）
 */
public class RefreshOrderEvent {
}
