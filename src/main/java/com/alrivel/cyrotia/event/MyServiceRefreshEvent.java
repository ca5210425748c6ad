package com.alrivel.cyrotia.event;

/**
 * 刷新服务订单
 */
public class MyServiceRefreshEvent {

}
