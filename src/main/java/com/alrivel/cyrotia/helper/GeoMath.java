/*
 * Computes the great-circle distance between two latitude/longitude points with the haversine
 * formula, in miles or kilometres.
 */
package com.alrivel.cyrotia.helper;

public class GeoMath 
{
	 public enum MeasureUnits{ Miles, Kilometers };



	 public static double distance(double latitudeA, double longitudeA, double latitudeB, double longitudeB, MeasureUnits units)
	 {
	      // Any coordinate on or past a pole or the antimeridian, such as latitude 90 or longitude
	      // -180, yields 0 instead of a distance.
	      if (latitudeA <= -90 || latitudeA >= 90 ||
                  longitudeA <= -180 || longitudeA >= 180 ||
                  latitudeB <= -90 || latitudeB >= 90 ||
                  longitudeB <= -180 || longitudeB >= 180)
             return 0;

         double R = (units == MeasureUnits.Miles) ? 3960 : 6371;
         double dLat = toRadian(latitudeB - latitudeA);
         double dLon = toRadian(longitudeB - longitudeA);
         double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(toRadian(latitudeA)) * Math.cos(toRadian(latitudeB)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
         // Clamping to 1 keeps asin defined when rounding pushes sqrt(a) slightly above 1.
         double c = 2 * Math.asin(Math.min(1, Math.sqrt(a)));
         double d = R * c;

         return d;
	 }

    /// Convert to Radians.
	private static double toRadian(double val){ return (Math.PI / 180) * val; }
}
