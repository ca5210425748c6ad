/*
 * Downloads an APK in the background using WorkManager and then opens the system installer for it.
 * The URL is read from input data under the key "String", and download progress is published under
 * "Int". The file is written by Android10DownloadFactory, whose returned uri goes to installApp.
 * Any error shows a toast and makes the worker return Result.failure().
 */
package com.alrivel.cyrotia.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.catch
import rxhttp.RxHttp
import rxhttp.toDownloadFlow

class DownloadAPKWorkManager(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        LogUtils.w("start download work")
        try {
            // Callers must put the URL under the literal key "String".
            val downloadUrl = inputData.getString("String")
            if (downloadUrl.isNullOrBlank()) {
                return Result.failure()
            }
            val apkName = if (downloadUrl != null) {
                // Takes the text after the last slash, so "a/b/app.apk" gives "app.apk"; a URL
                // with no slash gives lastIndexOf -1 + 1 = 0, which keeps the whole string.
                downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length)
            } else {
                "xrcl" + System.currentTimeMillis() + ".apk"
            }

            val downloadAndroid10Factory = Android10DownloadFactory(context, apkName)
            LogUtils.w("start download")
            var failed = false
            RxHttp.get(downloadUrl ?: "")
                .toDownloadFlow(downloadAndroid10Factory)//监听下载进度
                .onProgress {
                    // Observers of this work's WorkInfo read the progress under the key "Int".
                    setProgress(Data.Builder().put("Int", it.progress).build())
                }
                .catch {
                    ToastUtils.showShort("app更新失败")
                    failed = true
                }
                .collect {//下载成功后，会返回当前下载的文件uri
                    // collect receives the uri of the finished file.
                    installApp(it)
                    Result.success()
                }
            if (failed) {
                return Result.failure()
            }
        } catch (e: Exception) {
            ToastUtils.showShort("app更新失败")
            return Result.failure()
        }
        LogUtils.w("download finish")
        return Result.success()
    }

    private fun installApp(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        // From API 24 (N) on, the installer needs read permission on the content uri. Below that,
        // NEW_TASK is added instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ActivityUtils.startActivity(intent)
    }
}
