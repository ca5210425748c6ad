/*
 * Works out a heading in degrees between two map coordinates from the latitude-over-longitude
 * slope. getAngle uses the Double.MAX_VALUE marker that getSlope returns for equal longitudes, and
 * it returns SAME_LAT (361, outside 0-360) when the slope is zero.
 */
package com.alrivel.cyrotia.util;

import com.amap.api.maps.model.LatLng;

public class RotationUtil {
	// 两点纬度相同时返回的角度
	public static final float SAME_LAT = 361f;// [0-360]

	/**
	 * 获取两点间的角度
	 * @param fromPoint
	 * @param toPoint
	 * @return
	 */
	public static double getAngle(LatLng fromPoint, LatLng toPoint) {
		double slope = getSlope(fromPoint, toPoint);
		double angle = 0;
		// Same longitude: 0 when the target is further north, otherwise 180, identical points
		// included.
		if (slope == Double.MAX_VALUE) {// 不能计算出斜率的情况时
			if (toPoint.latitude > fromPoint.latitude)
				angle = 0;
			else
				angle = 180;
		} else if (slope == 0) {// 斜率为0，两点纬度相等
			angle = SAME_LAT;
		} else {
			float deltAngle = 0;
			if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
				deltAngle = 180;
			}
			// Example: from (0,0) to lat 1, lng 1 gives slope 1 and no offset, so 45 - 90 = -45;
			// to lat -1, lng -1 adds 180, giving 135.
			angle = (Math.atan(slope) / Math.PI) * 180 + deltAngle - 90;
		}
		return angle;
	}

	/**
	 * 获取斜率
	 * @param fromPoint 开始点
	 * @param toPoint 结束点
	 * @return
	 */
	public static double getSlope(LatLng fromPoint, LatLng toPoint) {
		if (toPoint.longitude == fromPoint.longitude) {// 不能计算斜率的情况
			return Double.MAX_VALUE;
		}
		return ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));// 计算斜率
	}
}
