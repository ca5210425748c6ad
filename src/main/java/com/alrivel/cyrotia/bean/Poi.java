/*
 * Stores a point's position, text and flags as plain fields, each with one getter and setter and
 * no checks.
 */
package com.alrivel.cyrotia.bean;

/** A point of interest, as stored in the provider's poi table. */
public class Poi implements java.io.Serializable {

	/**
	 * A boxed Long, so unlike the primitive fields it is null until set; assigning getId() to a
	 * long then throws NullPointerException.
	 */
	private Long id;
	private double lat;
	private double lng;
	private String name;
	private String notice;
	/**
	 * An int, where InfoItem keeps its icon as a String.
	 */
	private int icon;
	/**
	 * False until setShare is called.
	 */
	private boolean share;
	/**
	 * A separate int from id; nothing here links the two.
	 */
	private int POIID;
	private String mapName;
	private int mapId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean isShare() {
		return share;
	}

	public void setShare(boolean share) {
		this.share = share;
	}

	public int getPOIID() {
		return POIID;
	}

	public void setPOIID(int POIID) {
		this.POIID = POIID;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public int getMapId() {
		return mapId;
	}

	public void setMapId(int mapId) {
		this.mapId = mapId;
	}
}
