package com.alrivel.cyrotia.event;

/**
 * 切换实时监控页面是，检查是否需要重新开启定时器
 */
public class ChangeRefreshIntervalEvent {

}
