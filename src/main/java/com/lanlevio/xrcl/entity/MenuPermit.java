/*
 * Wraps a single public list of strings, which toString prints.
 */
package com.lanlevio.xrcl.entity;

import java.util.ArrayList;

public class MenuPermit {
	public ArrayList<String> My;
	@Override
	public String toString() {
		return "MenuPermit [My=" + My + "]";
	}
	
	
}
