package com.alrivel.cyrotia.event;

/**
 * 刷新个人信息
 */
public class MyInfoRefreshEvent {
}
