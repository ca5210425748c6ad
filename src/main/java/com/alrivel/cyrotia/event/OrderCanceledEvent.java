package com.alrivel.cyrotia.event;

/**
 * 订单取消
 */
public class OrderCanceledEvent {
}
