/*
 * Wraps Android runtime permission requests so that the app shows an explanation dialog before the
 * system prompt and remembers each permission type's last result. The public check functions
 * supply a title and explanation and then call checkPermission. checkPermission compares the live
 * grant state from PermissionUtils with the outcome stored in SPUtils and decides whether to run
 * the callback, prompt through getPermission, or do nothing. getPermission shows the dialog, makes
 * the system request and stores CONFIRM or REFUSE. A separate listener handles PictureSelector
 * requests through picturePermission, which reports through the selector's listener and stores
 * nothing.
 */
package com.alrivel.cyrotia.util

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.annotation.StringDef
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.basic.PictureSelectionCameraModel
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.alrivel.cyrotia.view.NotificationDialog

//动态权限申请
fun PictureSelectionModel.setPermissions(): PictureSelectionModel = this
    .setPermissionsInterceptListener(SystemPermissionManager.getPictureSelectorListener())

//动态权限申请
fun PictureSelectionCameraModel.setPermissions(): PictureSelectionCameraModel = this
    .setPermissionsInterceptListener(SystemPermissionManager.getPictureSelectorListener())

/**
 * A singleton with no in-memory state: the only state is the default SPUtils store, keyed by the
 * constants below, so results survive app restarts.
 */
object SystemPermissionManager {
    // SPUtils keys, one per PermissionType. Renaming a key makes every user look like they have
    // never been asked, because the getters then fall back to UNKNOWN.
    private const val PERMISSION_LOCATION = "PERMISSION_LOCATION"
    private const val PERMISSION_WRITE = "PERMISSION_WRITE"
    private const val PERMISSION_MICROPHONE = "PERMISSION_MICROPHONE"
    private const val PERMISSION_CAMERA = "PERMISSION_CAMERA"
    private const val PERMISSION_CONTACTS = "PERMISSION_CONTACTS"
    private const val PERMISSION_NOTIFICATIONS = "PERMISSION_NOTIFICATIONS"
    private const val PERMISSION_BLUETOOTH = "PERMISSION_BLUETOOTH"

    // The three stored outcomes. The @PermissionStatus annotation on the getters and setters only
    // lets lint flag other strings; nothing checks the values at run time.
    @StringDef(
        PermissionStatus.CONFIRM,
        PermissionStatus.REFUSE,
        PermissionStatus.UNKNOWN
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PermissionStatus {
        companion object {
            /**
             * 允许使用
             */
            const val CONFIRM = "CONFIRM"

            /**
             * 禁止使用
             */
            const val REFUSE = "REFUSE"

            /**
             * 未决定
             */
            const val UNKNOWN = "UNKNOWN"
        }
    }

    // Every when in checkPermission and getPermission is exhaustive over these values. Adding a
    // type needs a group, a key, a getter and setter pair, and a branch in each of those four when
    // expressions.
    enum class PermissionType {
        LOCATION, WRITE, MICROPHONE, CAMERA, CONTACTS, NOTIFICATION, BLUETOOTH
    }

    // Every getter follows this pattern: a live grant wins, so a permission granted later in
    // system settings reads as CONFIRM even if REFUSE is stored. Otherwise the stored value is
    // returned, or UNKNOWN when nothing was stored yet.
    @PermissionStatus
    private fun getLocationPermission(): String {
        // The spread passes the whole group, so the location check counts as granted only when
        // both fine and coarse location are granted.
        return if (PermissionUtils.isGranted(*GROUP_LOCATION)) {
            PermissionStatus.CONFIRM
        } else {
            SPUtils.getInstance().getString(PERMISSION_LOCATION, PermissionStatus.UNKNOWN)!!
        }
    }

    // Overwrites any earlier outcome; the value is kept until the next write for this type.
    private fun setLocationPermission(@PermissionStatus status: String) {
        SPUtils.getInstance().put(PERMISSION_LOCATION, status)
    }

    @PermissionStatus
    private fun getWritePermission(): String {
        return if (PermissionUtils.isGranted(*GROUP_STORAGE)) {
            PermissionStatus.CONFIRM
        } else {
            SPUtils.getInstance().getString(PERMISSION_WRITE, PermissionStatus.UNKNOWN)!!
        }
    }

    private fun setWritePermission(@PermissionStatus status: String) {
        SPUtils.getInstance().put(PERMISSION_WRITE, status)
    }

    @PermissionStatus
    private fun getMicroPhonePermission(): String {
        return if (PermissionUtils.isGranted(*GROUP_MICROPHONE)) {
            PermissionStatus.CONFIRM
        } else {
            SPUtils.getInstance().getString(PERMISSION_MICROPHONE, PermissionStatus.UNKNOWN)!!
        }
    }

    private fun setMicroPhonePermission(@PermissionStatus status: String) {
        SPUtils.getInstance().put(PERMISSION_MICROPHONE, status)
    }

    @PermissionStatus
    private fun getCameraPermission(): String {
        return if (PermissionUtils.isGranted(*GROUP_CAMERA)) {
            PermissionStatus.CONFIRM
        } else {
            SPUtils.getInstance().getString(PERMISSION_CAMERA, PermissionStatus.UNKNOWN)!!
        }
    }

    private fun setCameraPermission(@PermissionStatus status: String) {
        SPUtils.getInstance().put(PERMISSION_CAMERA, status)
    }

    @PermissionStatus
    private fun getContactsPermission(): String {
        return if (PermissionUtils.isGranted(*GROUP_CONTACTS)) {
            PermissionStatus.CONFIRM
        } else {
            SPUtils.getInstance().getString(PERMISSION_CONTACTS, PermissionStatus.UNKNOWN)!!
        }
    }

    private fun setContactsPermission(@PermissionStatus status: String) {
        SPUtils.getInstance().put(PERMISSION_CONTACTS, status)
    }

    @PermissionStatus
    private fun getNotificationPermission(): String {
        return if (PermissionUtils.isGranted(*GROUP_NOTIFICATIONS)) {
            PermissionStatus.CONFIRM
        } else {
            SPUtils.getInstance().getString(PERMISSION_NOTIFICATIONS, PermissionStatus.UNKNOWN)!!
        }
    }

    private fun setNotificationPermission(@PermissionStatus status: String) {
        SPUtils.getInstance().put(PERMISSION_NOTIFICATIONS, status)
    }

    @PermissionStatus
    private fun getBluetoothPermission(): String {
        return if (PermissionUtils.isGranted(*GROUP_BLUETOOTH)) {
            PermissionStatus.CONFIRM
        } else {
            SPUtils.getInstance().getString(PERMISSION_BLUETOOTH, PermissionStatus.UNKNOWN)!!
        }
    }

    private fun setBluetoothPermission(@PermissionStatus status: String) {
        SPUtils.getInstance().put(PERMISSION_BLUETOOTH, status)
    }

    // Permission groups checked and requested together for each PermissionType; one denied member
    // makes the whole group count as not granted.
    private val GROUP_LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    private val GROUP_MICROPHONE = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
    private val GROUP_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val GROUP_CONTACTS = arrayOf(
        Manifest.permission.READ_CONTACTS
    )
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so checkNotificationPermission
    // reaches this group only when the device and the target SDK are both at that level.
    private val GROUP_NOTIFICATIONS = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )
    // These Bluetooth permissions exist from API 31; checkBluetoothPermission applies the matching
    // guard before this group is used.
    private val GROUP_BLUETOOTH = arrayOf(
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE
    )
    private val GROUP_CAMERA = arrayOf(
        Manifest.permission.CAMERA
    )

    // Decision table when the group is not granted: UNKNOWN always prompts; REFUSE prompts only
    // when checked is true; stored CONFIRM means the grant was revoked, so the entry is reset and
    // the check runs again. When nothing is prompted, the callback is not run.
    private fun checkPermission(
        checked: Boolean,
        permissionType: PermissionType,
        permissionTitle: String,
        permissionContent: String,
        callback: () -> Unit,
        context: Context
    ) {
        var permissionGroup = when (permissionType) {
            PermissionType.LOCATION -> {
                GROUP_LOCATION
            }

            PermissionType.WRITE -> {
                GROUP_STORAGE
            }

            PermissionType.MICROPHONE -> {
                GROUP_MICROPHONE
            }

            PermissionType.CAMERA -> {
                GROUP_CAMERA
            }

            PermissionType.CONTACTS -> {
                GROUP_CONTACTS
            }

            PermissionType.NOTIFICATION -> {
                GROUP_NOTIFICATIONS
            }

            PermissionType.BLUETOOTH -> {
                GROUP_BLUETOOTH
            }
        }
        // Already granted: the callback runs synchronously, no dialog is shown and nothing is
        // written to SPUtils.
        if (PermissionUtils.isGranted(*permissionGroup)) {
            callback()
            return
        } else {
            //未授权时按本地记录的上次申请结果决定是否弹出申请
            val status = when (permissionType) {
                PermissionType.LOCATION -> getLocationPermission()
                PermissionType.WRITE -> getWritePermission()
                PermissionType.MICROPHONE -> getMicroPhonePermission()
                PermissionType.CAMERA -> getCameraPermission()
                PermissionType.CONTACTS -> getContactsPermission()
                PermissionType.NOTIFICATION -> getNotificationPermission()
                PermissionType.BLUETOOTH -> getBluetoothPermission()
            }
            // Example: the user declined once (REFUSE stored). A later call with checked=false
            // returns silently, while checked=true shows the explanation and the system request
            // again.
            if (status == PermissionStatus.REFUSE && checked) {
                getPermission(
                    context, permissionType,
                    permissionTitle, permissionContent,
                    permissionGroup, callback
                )
            } else if (status == PermissionStatus.UNKNOWN) {
                // UNKNOWN covers the first request for this type and the state after a revoked
                // CONFIRM was reset below.
                getPermission(
                    context, permissionType,
                    permissionTitle, permissionContent,
                    permissionGroup, callback
                )
            } else if (status == PermissionStatus.CONFIRM) {
                // This point is reached only when the stored value is CONFIRM while the earlier
                // live check failed. This re-check catches a grant that arrived in between;
                // otherwise the stored CONFIRM no longer matches the system.
                if (PermissionUtils.isGranted(*permissionGroup)) {
                    callback()
                } else {
                    // Reset to UNKNOWN so that the recursive call below takes the prompting branch
                    // instead of reaching this branch again.
                    when (permissionType) {
                        PermissionType.LOCATION -> setLocationPermission(PermissionStatus.UNKNOWN)
                        PermissionType.WRITE -> setWritePermission(PermissionStatus.UNKNOWN)
                        PermissionType.MICROPHONE -> setMicroPhonePermission(PermissionStatus.UNKNOWN)
                        PermissionType.CAMERA -> setCameraPermission(PermissionStatus.UNKNOWN)
                        PermissionType.CONTACTS -> setContactsPermission(PermissionStatus.UNKNOWN)
                        PermissionType.NOTIFICATION -> setNotificationPermission(PermissionStatus.UNKNOWN)
                        PermissionType.BLUETOOTH -> setBluetoothPermission(PermissionStatus.UNKNOWN)
                    }
                    // Recursion is one level deep: after the reset the getter returns UNKNOWN,
                    // which prompts, unless the group has been granted meanwhile, in which case
                    // the callback runs.
                    checkPermission(
                        checked, permissionType,
                        permissionTitle, permissionContent,
                        callback, context
                    )
                }
            }
        }
    }

    // The explanation dialog stays on screen while the system request is pending and is dismissed
    // from the result callback. The caller's callback runs only when every permission in the group
    // is granted. Each result is stored, so the next checkPermission call can use it.
    private fun getPermission(
        context: Context, permissionType: PermissionType,
        permissionTitle: String, permissionContent: String,
        permissionGroup: Array<String>, callback: () -> Unit
    ) {
        // The dialog title is the permission title followed by a fixed suffix; the same
        // permissionContent is reused in the settings dialog below.
        val dialog = NotificationDialog(context, "${permissionTitle}权限申请说明", permissionContent)
        dialog.showDialog()
        // PermissionUtils delivers the result asynchronously to this lambda; the request starts
        // only when request() is called at the end of the chain.
        PermissionUtils.permission(*permissionGroup).callback { allGranted, grantedList, deniedForever, deniedList ->
            val status = if (allGranted) {
                dialog.dismiss()
                callback()
                PermissionStatus.CONFIRM
            } else {
                if (deniedForever.isNotEmpty()) {
                    // deniedForever lists permissions the system no longer prompts for, so only
                    // the app's settings screen can grant them. This dialog offers that route or
                    // lets the user give up.
                    AlertDialog.Builder(context)
                        .setTitle("${permissionTitle}权限已关闭")
                        .setMessage(permissionContent)
                        .setNegativeButton("还是算了") { _, _ ->
                            dialog.dismiss()
                        }
                        .setPositiveButton("去设置") { _, _ ->
                            PermissionUtils.launchAppDetailsSettings()
                            // The result of the settings visit is not observed here; the next
                            // check sees any new grant through the live isGranted test.
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                } else {
                    dialog.dismiss()
                }
                // REFUSE is stored both for an ordinary denial and for a permanent one; later the
                // checked flag decides whether to ask again.
                PermissionStatus.REFUSE
            }
            // Persists this request's outcome for the type that was requested, which
            // checkPermission reads on its next call.
            when (permissionType) {
                PermissionType.LOCATION -> setLocationPermission(status)
                PermissionType.WRITE -> setWritePermission(status)
                PermissionType.MICROPHONE -> setMicroPhonePermission(status)
                PermissionType.CAMERA -> setCameraPermission(status)
                PermissionType.CONTACTS -> setContactsPermission(status)
                PermissionType.NOTIFICATION -> setNotificationPermission(status)
                PermissionType.BLUETOOTH -> setBluetoothPermission(status)
            }
        }.request()
    }

    /**
     * 校验定位权限
     * @param checked true时展示申请弹窗，false只在未赋予权限时展示
     * @param callback 成功回调
     */
    fun checkLocationPermission(context: Context, checked: Boolean, callback: () -> Unit) {
        // The title and explanation passed here appear in the explanation dialog and in the
        // settings dialog shown after a permanent denial.
        checkPermission(
            checked,
            PermissionType.LOCATION,
            "定位",
            "开启定位权限后，可实现查看自身与地图车辆相差距离，进行路径规划，查找蓝牙设备位置等功能",
            callback,
            context
        )
    }

    /**
     * 校验读取存储权限
     * @param checked true时展示申请弹窗，false只在未赋予权限时展示
     * @param callback 成功回调
     */
    fun checkWritePermission(context: Context, checked: Boolean, callback: () -> Unit) {
        checkPermission(
            checked,
            PermissionType.WRITE,
            "读取手机存储",
            "开启读取手机存储权限后，可实现更新下载app、图片的上传与保存、保存车辆行驶视频、保存离线地图等功能",
            callback,
            context
        )
    }

    /**
     * 校验麦克风权限
     * @param checked true时展示申请弹窗，false只在未赋予权限时展示
     * @param callback 成功回调
     */
    fun checkMicroPhonePermission(context: Context, checked: Boolean, callback: () -> Unit) {
        checkPermission(
            checked,
            PermissionType.MICROPHONE,
            "麦克风",
            "开启麦克风权限后，可实现语音对讲功能",
            callback,
            context
        )
    }

    /**
     * 校验相机权限
     * @param checked true时展示申请弹窗，false只在未赋予权限时展示
     * @param callback 成功回调
     */
    fun checkCameraPermission(context: Context, checked: Boolean, callback: () -> Unit) {
        checkPermission(
            checked,
            PermissionType.CAMERA,
            "相机",
            "开启相机权限后，可实现拍照、扫描二维码等功能",
            callback,
            context
        )
    }

    /**
     * 校验联系人权限
     * @param checked true时展示申请弹窗，false只在未赋予权限时展示
     * @param callback 成功回调
     */
    fun checkContactsPermission(context: Context, checked: Boolean, callback: () -> Unit) {
        checkPermission(
            checked,
            PermissionType.CONTACTS,
            "联系人",
            "开启联系人权限后，可实现快捷获取联系人保存的功能",
            callback,
            context
        )
    }

    /**
     * 校验通知权限
     * @param checked true时展示申请弹窗，false只在未赋予权限时展示
     * @param callback 成功回调
     */
    fun checkNotificationPermission(context: Context, checked: Boolean, callback: () -> Unit) {
        // Below API 33, or when the app targets a lower SDK, notifications need no runtime grant,
        // so the callback runs immediately and no status is read or stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU/*android13*/
            && context.applicationContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        ) {
            checkPermission(
                checked,
                PermissionType.NOTIFICATION,
                "通知",
                "开启通知权限后，可以接收到车辆报警、下载进度等通知",
                callback,
                context
            )
        } else {
            callback()
        }
    }

    /**
     * 校验蓝牙权限
     * @param checked true时展示申请弹窗，false只在未赋予权限时展示
     * @param callback 成功回调
     */
    fun checkBluetoothPermission(context: Context, checked: Boolean, callback: () -> Unit) {
        // Below API 31, or with a lower target SDK, the newer Bluetooth runtime permissions do not
        // apply, so the callback runs directly without a prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S/*android12*/
            && context.applicationContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S
        ) {
            checkPermission(
                checked,
                PermissionType.BLUETOOTH,
                "蓝牙",
                "开启蓝牙权限后，可以扫描蓝牙设备、打印温度信息",
                callback,
                context
            )
        } else {
            callback()
        }
    }

    /**
     * PictureSelect监听
     */
    fun getPictureSelectorListener(): OnPermissionsInterceptListener = pictureSelectorListener

    // Built once when the object is initialised and shared by both setPermissions extensions, so
    // every PictureSelector request goes through picturePermission rather than checkPermission.
    private val pictureSelectorListener = object : OnPermissionsInterceptListener {
        override fun requestPermission(
            fragment: Fragment?,
            permissionArray: Array<out String>?,
            call: OnRequestPermissionListener?
        ) {
            LogUtils.w("requestPermission")
            // With no fragment context or no permission array, nothing is shown and call is never
            // invoked.
            val context = fragment?.context
            if (context != null && permissionArray != null) {
                // Any array that contains CAMERA gets the camera texts, even if it also holds
                // storage permissions; every other array gets the image texts.
                if (permissionArray.contains(Manifest.permission.CAMERA)) {
                    picturePermission(
                        context,
                        "相机权限申请说明",
                        "蓝鲸出行需要申请相机权限，以便您可以正常进行拍照功能。拒绝或取消授权不影响其他服务。",
                        permissionArray,
                        call
                    )
                } else {
                    picturePermission(
                        context,
                        "图片权限申请说明",
                        "蓝鲸出行需要申请图片权限，以便您可以正常读取图片功能。拒绝或取消授权不影响其他服务。",
                        permissionArray,
                        call
                    )
                }
            }
        }

        override fun hasPermissions(
            fragment: Fragment?,
            permissionArray: Array<out String>?
        ): Boolean {
            // An array without CAMERA is reported as granted only when the system grants it. A null
            // array, or one with CAMERA, returns false, which sends the selector to
            // requestPermission.
            if (permissionArray != null && !permissionArray.contains(Manifest.permission.CAMERA)) {
                // Reports granted only when the system grants every permission in the array;
                // otherwise it returns false.
                if (!PermissionUtils.isGranted(*permissionArray)) return false
                fragment?.onResume()
                return true
            }
            return false
        }

    }

    // Works like getPermission but reports through the selector's OnRequestPermissionListener and
    // never writes to SPUtils, so it neither uses nor changes the history read by checkPermission.
    private fun picturePermission(
        context: Context,
        title: String,
        content: String,
        permissionArray: Array<out String>,
        call: OnRequestPermissionListener?
    ) {

        // Already granted: onCall(true) runs at once with no dialog.
        if (PermissionUtils.isGranted(*permissionArray)) {
            call?.onCall(permissionArray, true)
        } else {
            val dialog = NotificationDialog(context, title, content)
            dialog.showDialog()
            PermissionUtils.permission(*permissionArray)
                .callback { allGranted, grantedList, deniedForever, deniedList ->
                    if (allGranted) {
                        dialog.dismiss()
                        // On a full grant the explanation dialog closes and the selector receives
                        // true for the whole array.
                        call?.onCall(permissionArray, true)
                    } else {
                        // After a permanent denial, only the positive button calls onCall, with
                        // false; the negative button only dismisses the dialog.
                        if (deniedForever.isNotEmpty()) {
                            AlertDialog.Builder(context)
                                .setTitle("权限获取失败")
                                .setMessage(content)
                                .setNegativeButton("还是算了") { _, _ ->
                                    dialog.dismiss()
                                }
                                .setPositiveButton("去设置") { _, _ ->
                                    call?.onCall(permissionArray, false)
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                        } else {
                            // After an ordinary denial the explanation dialog closes and onCall is
                            // not invoked.
                            dialog.dismiss()
                        }
                    }
                }.request()
        }
    }
}
