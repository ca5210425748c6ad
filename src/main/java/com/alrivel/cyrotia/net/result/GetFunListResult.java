/*
 * Carries an int result code and a list of TerminalCheckInfo entries; toString prints both,
 * writing null for an unset list.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.TerminalCheckInfo;

import java.util.List;

public class GetFunListResult {

	public int GetFunListResult;
	public List<TerminalCheckInfo> infos;
	@Override
	public String toString() {
		return "GetFunListResult{" +
				"GetFunListResult=" + GetFunListResult +
				", infos=" + infos +
				'}';
	}
}
