package com.alrivel.cyrotia.util;

import com.baidu.mapapi.model.LatLng;

/**
 * Heading of a Baidu marker between two points: the same angles as {@link RotationUtil} gives
 * for AMap points, counter-clockwise from north, with {@link RotationUtil#SAME_LAT} (361) when
 * both points share a latitude.
 */
public class RotationBaiduUtil {

	public static double getAngle(LatLng fromPoint, LatLng toPoint) {
		if (toPoint.longitude == fromPoint.longitude) {// 不能计算斜率
			return toPoint.latitude > fromPoint.latitude ? 0 : 180;
		}
		double slope = (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
		if (slope == 0) {// 两点纬度相等
			return RotationUtil.SAME_LAT;
		}
		float deltAngle = (toPoint.latitude - fromPoint.latitude) * slope < 0 ? 180 : 0;
		return (Math.atan(slope) / Math.PI) * 180 + deltAngle - 90;
	}
}
