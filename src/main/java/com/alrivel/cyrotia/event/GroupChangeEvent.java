package com.alrivel.cyrotia.event;

/**
 * 车组信息变更
 */
public class GroupChangeEvent {
}
