/*
 * Holds an id, a latitude/longitude pair as doubles and an int time, each with a plain getter and
 * setter and no checks.
 */
package com.alrivel.cyrotia.bean;

/** A recorded position, as stored in the provider's coordinate table. */
public class Coordinate implements java.io.Serializable {

	private int id;
	private double lat;
	private double lng;
	/**
	 * An int, so it holds whole units only; it reads 0 when never set.
	 */
	private int time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
