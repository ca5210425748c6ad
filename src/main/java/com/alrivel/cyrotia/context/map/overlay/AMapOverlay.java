/*
 * Holds an overlay radius starting at 6, an empty bitmap cache keyed by integer, and a waypoint
 * list that populateWayPoints stores by reference.
 */
package com.alrivel.cyrotia.context.map.overlay;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMapOverlay {
	private int mRadius = 6;
	private List<double[]> mWayPoints;
	private Map<Integer, Bitmap> sBitmapCache = new HashMap<Integer, Bitmap>();
	
	public void populateWayPoints(List<double[]> wayPoints) {
		mWayPoints = wayPoints;
	}
}
