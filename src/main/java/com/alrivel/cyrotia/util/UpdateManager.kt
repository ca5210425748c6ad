/*
 * Checks a server-reported version number and, when it exceeds 68, offers an update that either
 * downloads the APK in the background or opens a web page. update fetches a three-element array,
 * showUpdateDialog maps the dialog's ok/no choices, and downloadAPK enqueues a
 * DownloadAPKWorkManager job and mirrors its progress into an optional progress dialog. The
 * caller's callback runs when no update applies, on error, on decline, or when a download starts
 * with isClose other than "1".
 */
package com.alrivel.cyrotia.util

import android.content.Intent
import android.net.Uri
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.blankj.utilcode.util.ActivityUtils
import com.alrivel.cyrotia.app.CommonActivity
import com.alrivel.cyrotia.net.HttpUtils
import com.alrivel.cyrotia.net.callback.HttpResultCallback
import com.alrivel.cyrotia.view.UpdataAPKDialog
import com.alrivel.cyrotia.view.UpdataProgressDialog

object UpdateManager {
    /**
     * 检测版本
     */
    fun update(activity: CommonActivity, callback: () -> Unit) {
        HttpUtils.getUpdateUrl(activity, object : HttpResultCallback<Array<String>>() {
            override fun onSuccess(t: Array<String>) {
                // Index 0 is the version, 1 the download URL, 2 the isClose flag; e.g. ["70", url,
                // "1"] shows the dialog, while ["60", url, "1"] or a two-element array goes
                // straight to callback.
                if (t.count() == 3 && t[0].toInt() > 68) {
                    //弹出更新对话框
                    showUpdateDialog(activity, t[1], t[2], callback)
                } else callback()
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // Calling callback after the error lets the caller continue even when the version
                // check fails.
                callback()
            }
        })
    }

    //弹出更新对话框
    private fun showUpdateDialog(
        activity: CommonActivity,
        url: String,
        isClose: String,
        callback: () -> Unit
    ) {
        val dialog = UpdataAPKDialog(activity, isClose)

        dialog.setUpdataCallBack(object : UpdataAPKDialog.UpdataCallBack {
            override fun ok() {
                DialogHelper.getDialog(activity)
                    .setMessage("请选择下载方式?")
                    .setNegativeButton("直接下载") { _, _ ->
                        //检查读写权限，有读写权限才进行下载。
                        SystemPermissionManager.checkWritePermission(activity, false) {
                            // The download runs only from inside the write-permission check's
                            // success block.
                            downloadAPK(activity, url, isClose, callback)
                        }   }
                    .setPositiveButton("打开官网") { _, _ ->
                        ActivityUtils.startActivity(Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://www.vendor.example/web/appDown.html?time=1636351719000")))
                    }
                    .create().show()
            }

            override fun no() {
                callback()
            }
        })
        dialog.show()
    }

    /**
     * 从网上下载最新的版本
     */
    private fun downloadAPK(
        activity: CommonActivity,
        url: String,
        isClose: String,
        callback: () -> Unit
    ) {
        var dialog: UpdataProgressDialog? = null
        //弹出更新进度框
        if (isClose == "1") {
            dialog = UpdataProgressDialog(activity)
            dialog.show()
        } else callback()

        // The worker receives the URL under the key "String".
        val data: Data = Data.Builder().putString("String", url).build()
        val request = OneTimeWorkRequest.Builder(DownloadAPKWorkManager::class.java)
            .setInputData(data)
            .build()
        val instance = WorkManager.getInstance(activity)
        // The observer is attached before enqueue and is bound to the activity's lifecycle.
        val workInfoByIdLiveData = instance.getWorkInfoByIdLiveData(request.id)
        workInfoByIdLiveData.observe(activity, {
            if (it != null) {
                // Progress is read under "Int", defaulting to 0 when the worker has not reported
                // any.
                val i = it.progress.getInt("Int", 0)
                dialog?.incrementProgress(i)

                if (it.state.isFinished) {
                    dialog?.dismiss()
                }
            }
        })
        instance.enqueue(request)
    }
}
