/*
 * Holds one points entry as public fields: key, item, count and the time it was gained.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class IntergrateInfo implements Serializable{

	public String Key;

	public String Item;
	
	public int Count;

//	获取时间
	public String Time;

    @Override
    public String toString() {
        return "IntergrateInfo [Key=" + Key + ", Item=" + Item + ", Count=" + Count + ", Time=" + Time + "]";
    }

}
