/*
 * Stores the signed-in user's profile, login name and password in SPUtils preferences, and answers
 * permission checks against the profile's menu list. The profile is kept as Gson JSON and parsed
 * again on every userInfo read, so menuInfo, openID, loginKey and the other derived getters follow
 * the latest stored value. Saving a profile with a different openId first wipes the old profile,
 * the DataRegisterUtils and FunctionMenuUtils data, and all stored cars.
 */
package com.alrivel.cyrotia.util

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.alrivel.cyrotia.data.CarRepository
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue
import com.alrivel.cyrotia.entity.newbean.MenuInfo
import com.alrivel.cyrotia.entity.newbean.MenuListType
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo

object LoginManager {

    /**
     * Also used as the preferences key for the profile JSON.
     */
    private val TAG = javaClass.simpleName

    private const val USER_NAME = "user_name_new"
    private const val PASSWORD = "password_new"

    /**
     * Encrypts the password's UTF-8 bytes with the Base64-encoded RSA key using PKCS#1 padding,
     * and returns the ciphertext as Base64.
     */
    fun rsaToPassword(password: String, rsa: String): String {
        return EncodeUtils.base64Encode2String(
            EncryptUtils.encryptRSA(
                password.toByteArray(),
                EncodeUtils.base64Decode(rsa),
                1024,
                "RSA/ECB/PKCS1Padding"
            )
        )
    }

 fun putLoginInfo(newLoginInfo: NewLoginInfo, password: String, loginName: String) {
     userInfo = newLoginInfo
     this.password = password
     this.loginName = loginName
 }

    /**
     * Clears only the three keys this object writes; the data wiped on an account switch is left
     * in place.
     */
    fun removeLoginMessage() {
        SPUtils.getInstance().remove(TAG)
        SPUtils.getInstance().remove(USER_NAME)
        SPUtils.getInstance().remove(PASSWORD)
    }

    var userInfo: NewLoginInfo?
        /**获取用户登录信息*/
        get() {
            val info = SPUtils.getInstance().getString(TAG)
            return if (info.isNotEmpty()) {
                GsonUtils.fromJson(
                    info,
                    NewLoginInfo::class.java
                )
            } else {
                null
            }
        }
        set(info) {
            if (info == null) {
                SPUtils.getInstance().remove(TAG)
            } else {
                // openID reads the currently stored profile, so this compares the incoming openId
                // with the previous one. On first login the stored value is "", so any non-empty
                // openId triggers the wipe.
                if (info.openId != openID) {
                    LogUtils.e("删除本地个人数据")
                    SPUtils.getInstance().remove(TAG)
                    DataRegisterUtils.remove()
                    FunctionMenuUtils.remove()
                    CarRepository.getInstance().deleteAllCar_Completable().subscribe()
                }
                SPUtils.getInstance().put(TAG, GsonUtils.toJson(info))
            }
        }
    val menuInfo: List<MenuInfo>
        get() = userInfo?.menuList?:emptyList()


    /**检查权限*/
    fun checkPermit(menuInfo: List<MenuInfo>, @MenuListType code: String): Boolean {
        // Matches the code against any top-level rightCode or any action optCode across all menus,
        // so a code found only as an action still passes.
        if (code.isBlank()) return false
        menuInfo.forEach { info ->
            if (info.rightCode == code) return true
            info.actionList.forEach { child ->
                if (child.optCode == code) return true
            }
        }
        return false
    }

    /**
     * Uses the same matching as the overload above, but against the stored profile's menus. With
     * no stored profile the list is empty and the result is false.
     */
    fun checkPermit(@MenuListType code: String): Boolean {
        if (code.isBlank()) return false
        menuInfo.forEach { info ->
            if (info.rightCode == code) return true
            info.actionList.forEach { child ->
                if (child.optCode == code) return true
            }
        }
        return false
    }

    /**
     * Unlike checkPermit, the childCode counts only under a menu whose rightCode equals code. For
     * example, childCode "x" under menu "B" does not pass a check for code "A".
     */
    fun checkChildPermit(
        menuInfo: List<MenuInfo>,
        @MenuListType code: String,
        @MenuListType childCode: String
    ): Boolean {
        if (code.isBlank()) return false
        if (childCode.isBlank()) return false
        menuInfo.forEach { info ->
            if (info.rightCode == code) {
                info.actionList.forEach { child ->
                    if (child.optCode == childCode) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun checkChildPermit(@MenuListType code: String, @MenuListType childCode: String): Boolean {
        if (code.isBlank()) return false
        if (childCode.isBlank()) return false
        menuInfo.forEach { info ->
            if (info.rightCode == code) {
                info.actionList.forEach { child ->
                    if (child.optCode == childCode) {
                        return true
                    }
                }
            }
        }
        return false
    }

    val userIsAudit: Boolean
        get() = userInfo?.userIsAudit()?: false
    val company: BaseKeyValue
        get() = userInfo?.company?:BaseKeyValue()
    var password: String
        get() = SPUtils.getInstance().getString(PASSWORD)
        set(value) = SPUtils.getInstance().put(PASSWORD, value)
    var loginName: String
        get() = SPUtils.getInstance().getString(USER_NAME)
        set(value) = SPUtils.getInstance().put(USER_NAME, value)
    val openID: String
        get() = userInfo?.openId ?: ""
    val loginKey: String
        get() = userInfo?.loginKey ?: ""

}
