/*
 * Wraps a LastGPS list in one public field, and toString prints the list's bracketed form, or
 * "null" when the list is unset.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.LastGPS;

import java.util.ArrayList;

public class RecDataResult {

	@Override
	public String toString() {
		return "RecDataResult [RecDataResult=" + RecDataResult + "]";
	}

	public ArrayList<LastGPS> RecDataResult;

}
