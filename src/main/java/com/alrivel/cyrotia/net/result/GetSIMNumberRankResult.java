/*
 * Pairs an int result code with a list of SimFlowStatus entries in lists; toString prints both,
 * leaving element formatting to SimFlowStatus.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.SimFlowStatus;

import java.util.List;

public class GetSIMNumberRankResult {

	public int GetSIMNumberRankResult;
	public List<SimFlowStatus> lists;

	@Override
	public String toString() {
		return "GetSIMNumberRankResult{" +
				"GetSIMNumberRankResult=" + GetSIMNumberRankResult +
				", lists=" + lists +
				'}';
	}
}
