/*
 * Persists the logged-in user's LoginInfo as JSON in the default SharedPreferences under the class
 * name, and reads single fields back from it. Every getter parses the stored JSON again and falls
 * back to null, 0 or a new Person when nothing is stored.
 */
package com.alrivel.cyrotia.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.alrivel.cyrotia.entity.LoginInfo;
import com.alrivel.cyrotia.entity.Person;

/**
 * 登录信息
 */
public class LoginInfoUtils {

    private static final String TAG = LoginInfoUtils.class.getSimpleName();

    public static void set(LoginInfo loginInfo){
        if (loginInfo == null){
            remove();
        }else {
            // With nothing stored, getLogID gives 0, so a first save with a nonzero LogID also
            // clears the register data and the function menu before writing.
            if (getLogID() != loginInfo.LogID){//账号切换了
                remove();
                DataRegisterUtils.remove();
                FunctionMenuUtils.remove();
            }
            SPUtils.getInstance().put(TAG, GsonUtils.toJson(loginInfo));
        }
    }

    public static void remove(){
        SPUtils.getInstance().remove(TAG);
    }

    public static LoginInfo get(){
        String json = SPUtils.getInstance().getString(TAG);
        if (!TextUtils.isEmpty(json)){
            return GsonUtils.fromJson(json, LoginInfo.class);
        }
        return null;
    }

    public static String getLogName(){
        LoginInfo info = get();
        return info == null ? null : info.LogName;
    }

    public static String getPassword(){
        LoginInfo info = get();
        return info == null ? null : info.Password;
    }

    public static String getLoginKey(){
        LoginInfo info = get();
        return info == null ? null : info.LoginKey;
    }

    public static Person getPerson(){
        LoginInfo info = get();
        // Never returns null, so callers can read fields without a check. Either branch yields a
        // freshly built object, so changes to it are not stored.
        return (info == null || info.Person == null) ? new Person() : info.Person;
    }

    public static int getLogID(){
        LoginInfo info = get();
        return info == null ? 0 : info.LogID;
    }

}
