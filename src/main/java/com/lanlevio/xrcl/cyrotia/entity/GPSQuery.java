package com.lanlevio.xrcl.cyrotia.entity;

/** The older track query (GetHistoryData "gps"): cars, time span "yyyy-MM-dd HH:mm:ss", rows, compression. */
public class GPSQuery {
	public int[] SOIDS;
	public String From;
	public String To;
	public int ReturnRow;
	public int compressionType;
}
