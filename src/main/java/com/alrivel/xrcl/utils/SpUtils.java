package com.alrivel.xrcl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrivel.cyrotia.entity.Person;
import com.alrivel.xrcl.constants.AppConstants;
import com.blankj.utilcode.util.Utils;
import com.lanlevio.util.net.JsonConvert;
import com.lanlevio.xrcl.entity.DataRegister;

/**
 * The older app's stored settings and session (login_key, username, log_id, map and car marks ...), in one
 * preferences file. put stores a String, Integer or Boolean by its type (anything else as its text); the
 * login person and the registration record are stored as JSON.
 */
public final class SpUtils {
	/** The application's file, whatever context (or none, as from a fragment not yet attached) is handed in. */
	private static SharedPreferences sp(Context context) {
		return Utils.getApp().getSharedPreferences("SpUtils", Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (value instanceof Integer) editor.putInt(key, (Integer) value);
		else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
		else editor.putString(key, value == null ? null : value.toString());
		editor.apply();
	}

	/** null when nothing is stored under key. */
	public static String getString(Context context, String key) {
		return sp(context).getString(key, null);
	}

	public static int getInt(Context context, String key, int defValue) {
		return sp(context).getInt(key, defValue);
	}

	public static boolean getBoolean(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void writeLoginPerson(Context context, Person person) {
		put(context, AppConstants.PERSON_INFO, JsonConvert.toJsonTree(person).toString());
	}

	public static void writeDataRegister(Context context, DataRegister register) {
		put(context, AppConstants.DATA_REGISTER, JsonConvert.toJsonTree(register).toString());
	}

	/** The stored registration record, or null when none is stored (or it was cleared). */
	public static DataRegister readDataRegister(Context context) {
		String json = getString(context, AppConstants.DATA_REGISTER);
		return json == null || json.isEmpty() ? null : JsonConvert.fromJson(json, DataRegister.class);
	}
}
