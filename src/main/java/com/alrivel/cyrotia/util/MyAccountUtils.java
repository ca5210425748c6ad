/*
 * Stores the user's AccountInfo as JSON in the default SharedPreferences under the class name and
 * reads its fields. Setting null deletes the entry. Each getter parses the JSON again and returns
 * 0 when nothing is stored, so a zero value and a missing record look the same.
 */
package com.alrivel.cyrotia.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.alrivel.cyrotia.entity.AccountInfo;

//我的账户信息
public class MyAccountUtils {

    private static final String TAG = MyAccountUtils.class.getSimpleName();

    public static void set(AccountInfo accountInfo){
        if (accountInfo == null){
            remove();
        }else {
            SPUtils.getInstance().put(TAG, GsonUtils.toJson(accountInfo));
        }
    }

    public static void remove(){
        SPUtils.getInstance().remove(TAG);
    }

    public static AccountInfo get(){
        String json = SPUtils.getInstance().getString(TAG);
        if (!TextUtils.isEmpty(json)){
            return GsonUtils.fromJson(json, AccountInfo.class);
        }
        return null;
    }

    /**
     * The balance is the stored StarBill field.
     */
    public static double getBalance(){
        AccountInfo accountInfo = get();
        return accountInfo == null ? 0 : accountInfo.StarBill;
    }

    public static int getPayCount(){
        AccountInfo accountInfo = get();
        return accountInfo == null ? 0 : accountInfo.PayCount;
    }

    public static int getExpireCount(){
        AccountInfo accountInfo = get();
        return accountInfo == null ? 0 : accountInfo.ExpireCount;
    }
}
