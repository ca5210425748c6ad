package com.alrivel.xrcl.utils;

import android.content.Context;

import apl.compact.util.Uitl;

/** The installed version code, compared with the update check's answer. */
public final class Utils {
	public static int getVersionCode(Context context) {
		return Uitl.getVersionCode(context);
	}
}
