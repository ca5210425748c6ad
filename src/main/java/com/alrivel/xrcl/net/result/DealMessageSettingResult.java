/*
 * Pairs an integer result code with a returned MessageSetting object; toString prints both,
 * showing null for an unset setting.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.MessageSetting;

public class DealMessageSettingResult {
	public int DealMessageSettingResult;
	public MessageSetting outMessageSetting;

	@Override
	public String toString() {
		return "DealMessageSettingResult [DealMessageSettingResult="
				+ DealMessageSettingResult + ", outMessageSetting="
				+ outMessageSetting + "]";
	}


}
