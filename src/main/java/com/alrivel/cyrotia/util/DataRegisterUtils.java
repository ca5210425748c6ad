/*
 * Keeps one DataRegister as JSON in the default SPUtils store, keyed by this class's simple name.
 * The readers decode it and fall back to false, an empty CompanyInfo or an empty list when nothing
 * is stored. Setting null deletes the entry.
 */
package com.alrivel.cyrotia.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.alrivel.cyrotia.entity.CompanyInfo;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.MenuPermit;

import java.util.ArrayList;
import java.util.List;

public class DataRegisterUtils {
    private static final String TAG=DataRegisterUtils.class.getSimpleName();

    public static void set(DataRegister info){
        if(info==null)
            remove();
        else
            SPUtils.getInstance().put(TAG, GsonUtils.toJson(info));
    }
    public static void remove(){
        SPUtils.getInstance().remove(TAG);
    }
    public static DataRegister get(){
        // A missing or empty string yields null without decoding.
        String userInfo = SPUtils.getInstance().getString(TAG);
        if(!TextUtils.isEmpty(userInfo))
            return GsonUtils.fromJson(userInfo,DataRegister.class);
        return null;
    }

    //TelIsAuth 等于1 表示手机号已认证
    public static boolean isTelAuth() {
        // True only when a record is stored and its TelIsAuth equals 1.
        DataRegister data = get();
        if(data!=null&&data.TelIsAuth==1)
            return true;
        return false;
    }
    public static CompanyInfo getCompany() {
        DataRegister data = get();
        if (data==null||data.Company==null)
            return new CompanyInfo();
        else
            return data.Company;
    }
    public static List<String> getMenuPermit() {
        DataRegister data = get();
        // The menu permission is a JSON string inside the record and is decoded a second time. A
        // missing record, an empty string, a failed decode or an empty My list each give a new
        // empty list.
        if (data==null||TextUtils.isEmpty(data.getMenuPermit()))
            return new ArrayList<>();
        MenuPermit permit = GsonUtils.fromJson(data.getMenuPermit(), MenuPermit.class);
        if(permit==null||ObjectUtils.isEmpty(permit.My)){
            return new ArrayList<>();
        }
        else
            return permit.My;
    }
}
