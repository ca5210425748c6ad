package com.alrivel.cyrotia.event;

/**
 * 刷新轨迹，搜索之后
 */
public class RefreshCarTrackEvent {
}
