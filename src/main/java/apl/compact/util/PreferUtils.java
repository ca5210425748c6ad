/*
 * Stores login history, login credentials and the signed-in user's profile in the app's default
 * shared preferences, with one commit per write. The islogin flag is set true by saveIsLogin,
 * saveLoginCheckInfo and saveUserInfoCheckInfo, and getIsLogin reads it. LoginInfo and UserInfo
 * write the same keys for ClientType, ClientVersion, PersonType and Password, so the later save
 * wins for both. The getters build new objects and fill missing keys with "", 0 or false.
 */
package apl.compact.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import apl.compact.info.HistoryLoginInfo;
import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;

public class PreferUtils {
/**
 * Kept under History-prefixed keys, which cleanLoginCheckByPfM removes along with everything else.
 */
public static void saveHistoryLoginInfo(HistoryLoginInfo hlinfo, Context context){
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
	editor.putString("HistoryLoginName", hlinfo.getLoginName());
	editor.putString("HistoryPassword", hlinfo.getLoginPsw());
	editor.commit();
}


public static HistoryLoginInfo getHistoryLoginInfo(Context context){
	HistoryLoginInfo hlinfo = new HistoryLoginInfo();
	
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	hlinfo.setLoginName(sharedPreferences.getString("HistoryLoginName", ""));
	hlinfo.setLoginPsw(sharedPreferences.getString("HistoryPassword", ""));
	return hlinfo;
}

public static void saveIsLogin(Context context){
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
	editor.putBoolean("islogin", true);
	editor.commit();
}

/**
 * Reads the flag twice, once to print it. It is false when never set and after either clean
 * method.
 */
public static boolean getIsLogin(Context context) {
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	System.out.println(sharedPreferences.getBoolean("islogin", false));
	return  sharedPreferences.getBoolean("islogin", false);
}


/**
 * Item description:保存信息到SharedPreferences
 * @param Info
 * @param context
 */
public static void saveLoginCheckInfo(LoginInfo Info, Context context){
	// Also sets islogin, so saving credentials alone makes getIsLogin report true.
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
	editor.putString("LoginName", Info.getLoginName());
	editor.putString("Password", Info.getPassword());
	editor.putInt("PersonType", Info.getPersonType());
	editor.putInt("ClientType", Info.getClientType());
	editor.putInt("ClientVersion", Info.getClientVersion()); 
	editor.putBoolean("islogin", true);
	editor.commit();
}
 


/**
 * Item description:返回SharedPreferences里面保存的实体对象
 * @param context
 * @return LoginInfo
 */
public static LoginInfo getLoginCheckByPfM(Context context){
	// Fields come back as "" or 0 when never saved. The shared keys may hold values from a later
	// saveUserInfoCheckInfo.
	LoginInfo loginInfo = new LoginInfo();
	
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	loginInfo.setLoginName(sharedPreferences.getString("LoginName", ""));
	loginInfo.setPassword(sharedPreferences.getString("Password", ""));
	loginInfo.setClientType(sharedPreferences.getInt("ClientType", 0));
	loginInfo.setClientVersion(sharedPreferences.getInt("ClientVersion", 0));
	loginInfo.setPersonType(sharedPreferences.getInt("PersonType", 0));
	
	return loginInfo;
}

 
/**
 * Writes every field except Logo and ImPwd, writes LoginKey only when it is non-empty, and sets
 * islogin true.
 */
public static void saveUserInfoCheckInfo(UserInfo Info, Context context){
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
 
	editor.putInt("ClientType", Info.getClientType());
	editor.putInt("ClientVersion", Info.getClientVersion());
 
	editor.putLong("EntID", Info.getEntID());
 
	
	editor.putString("FirstLoginTime", Info.getFirstLoginTime());
	editor.putString("GUID", Info.getGUID());
	 
	editor.putBoolean("IsIM", Info.isIsIM());
		 
	editor.putString("LastLoginTime", Info.getLastLoginTime());
	editor.putString("LastTime", Info.getLastTime());
	editor.putString("LoginIP", Info.getLoginIP());
	// 空的LoginKey不覆盖已保存的值
	if (Info.getLoginKey() != null && !"".equals(Info.getLoginKey())) {
		// Example: with "k1" stored, saving a UserInfo whose LoginKey is null or "" leaves "k1" in
		// place, while "k2" replaces it.
		editor.putString("LoginKey", Info.getLoginKey());
	}
	editor.putString("Mobile", Info.getMobile());
	editor.putString("MobileEquipment", Info.getMobileEquipment());
	editor.putString("MyName", Info.getMyName());
	editor.putString("Password", Info.getPassword());
	editor.putLong("PersonID", Info.getPersonID());
	editor.putInt("PersonType", Info.getPersonType()); 
	editor.putString("UserName", Info.getUserName());
	
	editor.putBoolean("islogin", true);
	
	editor.commit();
}

 
 
/**
 * Logo and ImPwd are not read, so they stay null. Every other field falls back to "", 0 or false
 * when its key is absent.
 */
public static UserInfo getUserInfoCheckByPfM(Context context){
	UserInfo userInfo = new UserInfo();
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	userInfo.setClientType(sharedPreferences.getInt("ClientType", 0));
	userInfo.setClientVersion(sharedPreferences.getInt("ClientVersion", 0));
 	userInfo.setEntID(sharedPreferences.getLong("EntID", 0));
	 
	userInfo.setFirstLoginTime(sharedPreferences.getString("FirstLoginTime", ""));
	userInfo.setGUID(sharedPreferences.getString("GUID", ""));
	userInfo.setIsIM(sharedPreferences.getBoolean("IsIM", false));
	userInfo.setLastTime(sharedPreferences.getString("LastTime", ""));
	userInfo.setLoginIP(sharedPreferences.getString("LoginIP", ""));
	userInfo.setLoginKey(sharedPreferences.getString("LoginKey", ""));
	userInfo.setMobile(sharedPreferences.getString("Mobile", ""));
	userInfo.setMobileEquipment(sharedPreferences.getString("MobileEquipment", ""));
	userInfo.setMyName(sharedPreferences.getString("MyName", ""));
	userInfo.setPassword(sharedPreferences.getString("Password", ""));
	userInfo.setPersonID(sharedPreferences.getLong("PersonID", 0));
	userInfo.setPersonType(sharedPreferences.getInt("PersonType", 0));
	userInfo.setUserName(sharedPreferences.getString("UserName", ""));
 	userInfo.setLastLoginTime(sharedPreferences.getString("LastLoginTime", ""));
 	
	return userInfo;
}
/**
 * Turns off only the islogin flag and keeps the saved credentials and profile, unlike
 * cleanLoginCheckByPfM.
 */
public static void cleanautoLoginByPfM(Context context){
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
	editor.putBoolean("islogin", false);
	editor.commit();
}
/**
 * Clears every key in the default preferences, including history, credentials, profile and
 * islogin. The false flag written first is removed too, so getIsLogin falls back to its default of
 * false. Any other code that stores keys in the default preferences loses them as well.
 */
public static void cleanLoginCheckByPfM(Context context){
	cleanautoLoginByPfM(context);
	
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor editor =  sharedPreferences.edit();
	editor.clear();
	editor.commit();
}
 

}
