package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;

public class GetLoginInfoResult {
	public int GetLoginInfoResult;
	/**
	 * Nested CyroTiaLoginResult type; null until assigned, printed as info=null.
	 */
	public CyroTiaLoginResult.Info info;

	@Override
	public String toString() {
		return "GetLoginInfoResult [GetLoginInfoResult=" + GetLoginInfoResult
				+ ", info=" + info + "]";
	}

}
