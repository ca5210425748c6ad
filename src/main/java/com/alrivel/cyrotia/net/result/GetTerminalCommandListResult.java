/*
 * Holds an int result code, a total count and a list of TerminalCommand entries; toString prints
 * them in declaration order, and nothing here ties total to the list size.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.TerminalCommand;

import java.util.List;

public class GetTerminalCommandListResult {

	public int GetTerminalCommandListResult;
	public int total;
	public List<TerminalCommand> commands;
	@Override
	public String toString() {
		return "GetTerminalCommandListResult{" +
				"GetTerminalCommandListResult=" + GetTerminalCommandListResult +
				", total=" + total +
				", commands=" + commands +
				'}';
	}
}
