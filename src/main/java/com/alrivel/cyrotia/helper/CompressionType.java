/*
 * Enumerates compression levels, each carrying the integer code sent in history-data requests.
 */
package com.alrivel.cyrotia.helper;

/**
 * 压缩方式类型
 */
public enum CompressionType {

	NONE(0),
	LOW(50),
	MIDDLE(200),
	HIGHT(1000);

	private int t;

	CompressionType(int t) {
		this.t = t;
	}

	public int getT() {
		return t;
	}

}
