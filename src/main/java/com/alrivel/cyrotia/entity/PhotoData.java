/*
 * Pairs a Type string with a Data string, both null until set.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;


public class PhotoData implements Serializable {
	
	public String Type;
	
	public String Data;
	
}
