/*
 * Carries one search hit as plain fields with getters and setters; nothing is checked or derived.
 */
package com.alrivel.cyrotia.bean;

/** A place found by the POI search: name, vicinity, icon and position. */
public class InfoItem implements java.io.Serializable {

	private String name;
	private String vicinity;
	/**
	 * The icon is a String here, unlike Poi's int icon, so the two cannot be copied across
	 * directly.
	 */
	private String icon;
	private double lat;
	private double lng;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVicinity() {
		return vicinity;
	}

	public void setVicinity(String vicinity) {
		this.vicinity = vicinity;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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
}
