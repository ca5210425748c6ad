/*
 * Integer status codes 1 to 4 reported by route planning; each meaning is in its trailing comment.
 */
package com.alrivel.cyrotia.utils;

/**
 * 路径规划返回状态码
 * 
 */
public class Constants {
	public static final int return_1 = 1;// 路线规划失败，终点已锁定
	public static final int return_2 = 2;// 路线规划中，除终点外的标记发生变化
	public static final int return_3 = 3;// 路线规划失败，终点未锁定
	public static final int return_4 = 4;// 路线规划失败，网络异常
}
