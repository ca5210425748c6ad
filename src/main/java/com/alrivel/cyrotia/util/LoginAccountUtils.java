/*
 * Remembers up to three recently used login names as one comma-joined string under "SaveAccount".
 * writeAccount appends a name and drops the oldest once three are stored. deleteAccount removes
 * every matching entry, and readAccount splits the string back into a list, oldest first.
 */
package com.alrivel.cyrotia.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginAccountUtils {

    private static final String TAG = LoginAccountUtils.class.getSimpleName();
    /**
     * Uses a separate preference file named by TAG, so these entries stay apart from the default
     * file used by the other utilities here.
     */
    private static SPUtils getSp() {
        return SPUtils.getInstance(TAG);
    }

    public static void writeAccount(String username){
        String account = getSp().getString("SaveAccount");
        if (!TextUtils.isEmpty(account)){
            List<String> list = Arrays.asList(account.split(","));
            for (String str : list) {
                // A name that is already stored leaves the list untouched and is not moved to the
                // end.
                if (str.equals(username)){//已保存
                    return;
                }
            }
            // With three entries stored, the loop below skips index 0 and so drops the oldest; for
            // example, "a,b,c" plus "d" becomes "b,c,d".
            if (list.size()<3){
                account = account + ","+username;
            }else {
                StringBuilder content = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i!=0){
                        if (i==list.size()-1){
                            content.append(list.get(i));
                        }else {
                            content.append(list.get(i)).append(",");
                        }
                    }
                }
                account = content.toString() +","+username;
            }
        }else {
            account = username;
        }
        getSp().put("SaveAccount", account);
    }

    public static void deleteAccount(String username){
        String account = getSp().getString("SaveAccount");
        if (TextUtils.isEmpty(account)){
            return;
        }
        // Matching is exact and case-sensitive; every occurrence is removed and the rest keep
        // their order, so "a,b,c" minus "b" gives "a,c".
        List<String> list = Arrays.asList(account.split(","));
        List<String> uList = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            if (!list.get(i).equals(username)){
                uList.add(list.get(i));
            }
        }
        // Removing the last name stores an empty string rather than deleting the key, and
        // readAccount treats that as no accounts.
        if (uList.isEmpty()){
            account = "";
        }else {
            StringBuilder content = new StringBuilder();
            for (int i = 0; i < uList.size(); i++) {
                if (i==uList.size()-1){
                    content.append(uList.get(i));
                }else {
                    content.append(uList.get(i)).append(",");
                }
            }
            account = content.toString();
        }
        getSp().put("SaveAccount", account);
    }

    public static List<String> readAccount(){
        List<String> list;
        String account = getSp().getString("SaveAccount");
        if (!TextUtils.isEmpty(account)){
            // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from it,
            // while the empty case returns a resizable ArrayList.
            list = Arrays.asList(account.split(","));
        }else {
            list = new ArrayList<>();
        }
        return list;
    }
}
