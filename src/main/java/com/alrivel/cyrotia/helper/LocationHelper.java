/*
 * Checks map points for plausibility and picks a starting point from the last GPS fix, then the
 * last network fix, then fixed coordinates, all in microdegrees.
 */
package com.alrivel.cyrotia.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mapabc.mapapi.core.GeoPoint;

public class LocationHelper
{

	/**
	 * Latitude must stay below 90 degrees (90,000,000 in E6) while longitude may reach 180; a zero
	 * on either axis counts as invalid.
	 */
	public static boolean isValidGeoPoint(GeoPoint geoPoint)
	{
		return Math.abs(geoPoint.getLatitudeE6()) < 90 * 1000000
				&& Math.abs(geoPoint.getLongitudeE6()) <= 180 * 1000000
				&& Math.abs(geoPoint.getLatitudeE6()) != 0
				&& Math.abs(geoPoint.getLongitudeE6()) != 0;
	}

	/**
	 * 获取最后一个位置点
	 */
	public static GeoPoint getLastKnowGeopointLocation(Activity ac)
	{
		int latitude = 0;
		int longitude = 0;

		LocationManager LM = (LocationManager) ac.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);

		// get the GPS location
		Location locationFine = LM
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (locationFine != null)
		{
			// we have a location
			latitude = (int) (locationFine.getLatitude() * 1E6);
			longitude = (int) (locationFine.getLongitude() * 1E6);
		}

		// try to get the coarse location from the tower
		if (locationFine == null || latitude == 0 || longitude == 0)
		{
			// A fix at exactly 0 on either axis is treated as missing, so the network provider is
			// tried next.
			Location locationCoarse = LM
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (locationCoarse != null)
			{
				// we have a location
				latitude = (int) (locationCoarse.getLatitude() * 1E6);
				longitude = (int) (locationCoarse.getLongitude() * 1E6);
			}

			// the last resort. we don't have a location
			if (locationCoarse == null || latitude == 0 || longitude == 0)
			{
				// Reached when neither provider gives a usable fix.
				longitude = 5106132;
				latitude = 51985105;
			}
		}
		GeoPoint gpoint = new GeoPoint(latitude, longitude);
		return gpoint;
	}
}
