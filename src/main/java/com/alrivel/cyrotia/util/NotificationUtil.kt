/*
 * Shows a download progress notification and updates it in place. The create call returns the
 * builder, which callers keep and pass back with the same manager and id, so each update replaces
 * the earlier notification.
 */
package com.alrivel.cyrotia.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.alrivel.cyrotia.R

object NotificationUtil {
    private const val mProgressChannelId = "progress_channel_id"
    private const val mProgressChannelName = "进度通知"
    const val mDownloadId = 1551

    fun createNotificationForProgress(
        mManager: NotificationManager,
        context: Context,
        title: String,
        id: Int
    ): NotificationCompat.Builder {
        // Channels exist only from Android O. Creating the channel again on each call leaves an
        // existing channel unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                mProgressChannelId,
                mProgressChannelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mManager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(context, mProgressChannelId)
            .setContentTitle(title)
            .setContentText("下载中：0%")
            .setSmallIcon(R.drawable.ic_launcher)
            .setProgress(100, 0, false)
        mManager.notify(id, builder.build())
        return builder
    }


    fun updateNotificationForProgress(
        mManager: NotificationManager,
        builder: NotificationCompat.Builder,
        progress: Int,
        id: Int
    ) {
        // Progress is a percentage against a maximum of 100; for example, 42 shows "下载中：42%" and a
        // bar filled to 42 of 100.
        builder.setContentText("下载中：$progress%").setProgress(100, progress, false)
        mManager.notify(id, builder.build())
    }
}
