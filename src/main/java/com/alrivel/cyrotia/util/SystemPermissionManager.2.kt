package com.alrivel.cyrotia.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.basic.PictureSelectionCameraModel
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.permissionx.guolindev.PermissionX

//动态权限申请
fun PictureSelectionModel.setPermissions(): PictureSelectionModel = this
    .setPermissionsInterceptListener(SystemPermissionManager.pictureSelectorListener)

//动态权限申请
fun PictureSelectionCameraModel.setPermissions(): PictureSelectionCameraModel = this
    .setPermissionsInterceptListener(SystemPermissionManager.pictureSelectorListener)

/**
 * 系统权限管理
 * 摄像机权限
 * 相册操作权限
 * 读写操作权限
 */
object SystemPermissionManager {

    /**
     * 图片拍照、选择的权限管理
     */
    val pictureSelectorListener: OnPermissionsInterceptListener =
        object : OnPermissionsInterceptListener {
            override fun requestPermission(
                fragment: Fragment?,
                permissionArray: Array<out String>?,
                call: OnRequestPermissionListener?
            ) {
                if (fragment == null || call == null) return
                val activity = fragment.activity ?: return
                checkMediaPermission(activity) {
                    if (it) call.onCall(permissionArray, true)
                }
            }

            override fun hasPermissions(
                fragment: Fragment?,
                permissionArray: Array<out String>?
            ): Boolean {
                if (fragment == null) return false
                val activity = fragment.activity ?: return false
                return PermissionChecker.checkSelfPermission(
                    activity,
                    permissionArray ?: return false
                )
            }
        }

    /**
     * 检查是否有读写权
     * @param callback 有权限时回调
     */
    fun checkWritePermission(
        context: Context,

        //检查到没有权限时是否弹出提示
        showMessage: Boolean,
        callback: () -> Unit
    ) = PermissionX.init(context as FragmentActivity)
        .permissions(arrayListOf<String>().apply {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        })
        .request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                //有权限
                callback()
            } else {
                //无权限
                if (showMessage) ToastUtils.showShort("无法完成此操作，缺少必要权限")
            }
        }

    /**
     * 检查相机权限
     */
    fun checkCameraPermission(
        activity: FragmentActivity,
        callback: (allGranted: Boolean) -> Unit
    ) = PermissionX.init(activity)
        .permissions(arrayListOf<String>().apply {
            add(Manifest.permission.CAMERA)
        })
        .request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                //有权限
                callback(true)

            } else {
                //无权限
                callback(false)
                ToastUtils.showShort("无法完成此操作，缺少必要权限")
            }
        }

    /**
     * 检查媒体权限(相册和相机)
     */
    fun checkMediaPermission(
        activity: FragmentActivity,
        callback: (allGranted: Boolean) -> Unit
    ) = PermissionX.init(activity)
        .permissions(arrayListOf<String>().apply {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            add(Manifest.permission.CAMERA)
        })
        .request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                //有权限
                callback(true)
            } else {
                //无权限
                callback(false)
                ToastUtils.showShort("无法完成此操作，缺少必要权限")
            }
        }

    /**
     * 检查定位权限
     */
    fun checkLocationPermission(
        activity: FragmentActivity,
        callback: (allGranted: Boolean) -> Unit
    ) = PermissionX.init(activity)
        .permissions(arrayListOf<String>().apply {
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        })
        .request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                //有权限
                callback(true)
            } else {
                //无权限
                callback(false)
                ToastUtils.showShort("无法完成此操作，缺少必要权限")
            }
        }
}
