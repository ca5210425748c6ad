/*
 * Downloads the playback video named by each start intent's "url" extra, shows progress in a
 * notification and reports it to the app through broadcasts. IntentService hands intents one at a
 * time to a worker thread, and onHandleIntent blocks until its download ends, so downloads run one
 * after another. The notification manager and builder fields are assigned at the start of every
 * onHandleIntent. updateProgress uses them later from the main-thread progress callback. Receivers
 * of ACTION_DOWN_PROGRESS get either an "Int" percentage with the URL in "String", or "String" set
 * to "error".
 */
package com.alrivel.cyrotia.util;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import io.reactivex.rxjava3.functions.Consumer;
import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Progress;

/**
 * @description:回放视频服务
 */
public class PlayBackDownloadService extends IntentService {

    /**
     * Action of every broadcast this service sends; progress and error broadcasts are told apart
     * by the "String" extra.
     */
    public static final String ACTION_DOWN_PROGRESS = "com.alrivel.down.progress";
    private static final String CHANNEL_ID = "videoChannelId";
    private static final String CHANNEL_NAME = "videoChannelName";

    /**
     * One fixed id, so every download reuses and replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 0x0;

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;



    public PlayBackDownloadService() {
        super("PlayBackDownloadService");
    }

    /**
     * Downloads the "url" extra into the external cache. On success it moves the file into the
     * public Pictures/cyrotia folder and rescans it so the gallery shows it.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            sendError();
            return;
        }

        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O on; creating a channel whose id already
        // exists only updates it, so repeating this for each intent adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mNotifyManager.createNotificationChannel(notificationChannel);
        }

        // 设置通知参数
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setContentTitle(getString(getApplicationInfo().labelRes)).setSmallIcon(getApplicationInfo().icon);
        final String url = intent.getStringExtra("url");// 获取要下载的文件的URL
        // The millisecond timestamp keeps each download's file name distinct, and the same name is
        // kept when the file is moved to the gallery folder.
        final File file = new File(getExternalCacheDir(), "playback" + System.currentTimeMillis() + ".mp4");
        try {
            // blockingSubscribe keeps onHandleIntent running until the download and the file move
            // have finished, so the service is not stopped mid-way.
            RxHttp.get(url)
                    .toDownloadObservable(file.getPath())
                    .onMainProgress(new Consumer<Progress>() {
                        @Override
                        public void accept(Progress progress) throws Exception {
                            //这里回调下载进度(该回调在主线程,可以直接更新ui)
                            int p = progress.getProgress();//获取下载进度
                            long currentSize = progress.getCurrentSize();//当前已下载的大小
                            long totalSize = progress.getTotalSize();//要下载的总大小

                            // Byte counts become readable size strings for the notification text,
                            // while the broadcast carries only the raw percentage.
                            updateProgress(p, ConvertUtils.byte2FitMemorySize(currentSize), ConvertUtils.byte2FitMemorySize(totalSize));
                            sendProgress(p, url);

                        }
                    })
                    .blockingSubscribe(new Consumer<String>() {
                                   @Override
                                   public void accept(String path) throws Exception {
                                       //下载完成后把文件移到公共相册目录,并通知相册刷新

                                       // 生成指定目录
                                        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/cyrotia";
                                        // Makes the Pictures/cyrotia folder if it is absent, so
                                        // the move below has a target directory.
                                        FileUtils.createOrExistsDir(dir);

                                        // 文件保存路径
                                        File pp = new File(dir, file.getName());

                                       //把文件拷贝到公共Picture下
                                       FileUtils.move(file, pp);

                                       //通知系统相册刷新
                                       MediaScannerConnection.scanFile(getApplicationContext(),
                                               new String[]{pp.getPath()}, null, null);
                                       // The progress notification is removed once the file has
                                       // been moved and scanned.
                                       mNotifyManager.cancel(NOTIFICATION_ID);
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Download failures, and exceptions thrown by the completion
                                    // handler above, arrive here and are broadcast as "error".
                                    sendError();
                                }
                            });
        } catch (Exception e) {
            // Exceptions that escape the Rx chain itself are reported the same way.
            sendError();
        }
    }

    /**
     * 更新通知信息
     */
    private void updateProgress(int progress, String currentSize,String totalSize) {
        // 更新通知栏
        mBuilder.setContentText("正在下载:" + currentSize + "/" + totalSize + " (" + progress + "%)")
                .setProgress(100, progress, false);

        // The tap action wraps an empty Intent with no target component; FLAG_IMMUTABLE is
        // required for PendingIntents from Android 12 on.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pendingIntent);

        // Posting under the same id replaces the previous progress notification instead of adding
        // a new one.
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private void sendError() {
        Intent localIntent = new Intent();
        localIntent.setAction(ACTION_DOWN_PROGRESS);
        // Receivers tell an error from progress by this "error" value, sent in the extra that
        // otherwise holds the URL.
        localIntent.putExtra("String", "error");
        sendBroadcast(localIntent);

    }

    private void sendProgress(int progress, String urlStr) {
        Intent localIntent = new Intent();
        localIntent.setAction(ACTION_DOWN_PROGRESS);
        // Sent from the main-thread progress callback, once per progress update, next to the
        // notification refresh.
        localIntent.putExtra("Int", progress);
        localIntent.putExtra("String", urlStr);
        sendBroadcast(localIntent);

    }

}
