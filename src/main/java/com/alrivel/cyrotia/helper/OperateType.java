/*
 * Operation codes 0, 1 and 2, sent as the "type" field of save requests.
 */
package com.alrivel.cyrotia.helper;

/**
 * 保存兴趣点，兴趣点列表等的类型
 */
public enum OperateType {

	Add(0), Update(1), Delete(2);

	private int t;

	OperateType(int t) {
		this.t = t;
	}

	public int getT() {
		return t;
	}

}
