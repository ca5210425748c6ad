/*
 * Serializable record of a key, an item, a count and a time in public fields; toString prints all
 * four.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

public class IntergrateInfo implements Serializable {

	public String Key;
	public String Item;
	public int Count;
	public String Time;

	@Override
	public String toString() {
		return "IntergrateInfo [Key=" + Key + ", Item=" + Item + ", Count="
				+ Count + ", Time=" + Time + "]";
	}

}
