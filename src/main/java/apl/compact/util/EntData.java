/*
 * Persists one enterprise record, an audit status and a bound mobile number in a private
 * preferences file named by TAG. Each value has a flag that is set true when the value is saved
 * and false when it is read through its getter. So isSave, isAuditStatus and isBindMobile report
 * whether a value was saved since it was last read. The values themselves stay until clearData.
 */
package apl.compact.util;

import android.content.Context;
import android.content.SharedPreferences;

import apl.compact.info.EntBaseInfo;

public class EntData {

/**
 * Also used as the preferences file name, so every method here works on one shared file.
 */
private static  final String TAG = "EntData";

/**
 * Writes every field and the isSave flag in one commit; Info must not be null.
 */
public static void saveEntBaseInfo(EntBaseInfo Info, Context context){
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
	editor.putLong("ID", Info.getID());
	editor.putString("Name", Info.getName());
	editor.putString("Code", Info.getCode());
	editor.putInt("RegionCode", Info.getRegionCode());
	editor.putString("Address", Info.getAddress());
	editor.putString("Profile", Info.getProfile());
	editor.putString("DictGUID", Info.getDictGUID());
	editor.putBoolean("isSave", true);
	editor.commit();
}


/**
 * Missing keys come back as 0 or "", so a call made before any save yields an empty record rather
 * than null. Resetting isSave is a second commit made after the read.
 */
public static EntBaseInfo getEntBaseInfo(Context context){
	EntBaseInfo Info = new EntBaseInfo();
	
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	Info.setID(sharedPreferences.getLong("ID", 0));
	Info.setName(sharedPreferences.getString("Name", ""));
	Info.setCode(sharedPreferences.getString("Code", ""));
	Info.setRegionCode(sharedPreferences.getInt("RegionCode", 0));
	Info.setAddress(sharedPreferences.getString("Address", ""));
	Info.setProfile(sharedPreferences.getString("Profile", ""));
	Info.setDictGUID(sharedPreferences.getString("DictGUID", ""));
	
	//获取企业信息完成之后直接把是否保存的标记recover
	context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
	.putBoolean("isSave", false).commit();
	return Info;
}


public static void saveAuditStatus(Context context,int AuditStatus){
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
	editor.putInt("AuditStatus", AuditStatus);
	editor.putBoolean("isAuditStatus", true);
	editor.commit();
}

/**
 * The flag is cleared before the read, but the value is kept. Example: after saveAuditStatus(ctx,
 * 2), isAuditStatus is true; this call returns 2 and sets the flag false, and a second call still
 * returns 2. With no save at all it returns 0.
 */
public static int getAuditStatus(Context context){
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
	editor.putBoolean("isAuditStatus", false);
	editor.commit();
	
	int AuditStatus = sharedPreferences.getInt("AuditStatus", 0);
	return AuditStatus;
}

public static void saveBindMobile(Context context,String BindMobile){
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
	editor.putString("BindMobile", BindMobile);
	editor.putBoolean("isBindMobile", true);
	editor.commit();
}

/**
 * Works like getAuditStatus: the flag goes false but the number stays, and the result is "" if
 * nothing was saved.
 */
public static String getBindMobile(Context context){
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
	editor.putBoolean("isBindMobile", false);
	editor.commit();
	
	String BindMobile = sharedPreferences.getString("BindMobile", "");
	return BindMobile;
}

/**
 * True from a saveBindMobile until the next getBindMobile or clearData.
 */
public static boolean isBindMobile(Context context){
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	boolean isBindMobile  = sharedPreferences.getBoolean("isBindMobile", false);
	return isBindMobile;
}

public static boolean isSave(Context context){
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	boolean isSave = sharedPreferences.getBoolean("isSave", false);
	return isSave;
}

public static boolean isAuditStatus(Context context){
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	boolean isAuditStatus = sharedPreferences.getBoolean("isAuditStatus", false);
	return isAuditStatus;
}

/**
 * Removes every key in this file, flags included, so each getter then returns its default and each
 * is-check returns false.
 */
public static void clearData(Context context){
	SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
	editor.clear();
	editor.commit();
}

}
