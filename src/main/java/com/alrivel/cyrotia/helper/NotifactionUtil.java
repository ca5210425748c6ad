/*
 * Posts an ongoing notification that reopens the app through its launcher entry, then starts the
 * home screen so the app moves to the background.
 */
package com.alrivel.cyrotia.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alrivel.cyrotia.R;

public class NotifactionUtil
{
	public static void onKeyDown(Context ct)
	{
		NotificationManager manager;
		Notification myNoti;
		PendingIntent myIntent;
		// 定义Notification的各种属性
		int icon = R.drawable.icon;
		String tickerText = "示例GPS";
		long when = System.currentTimeMillis();
		String contentTitle = "示例GPS";
		CharSequence contentText = "返回示例GPS程序";

		// 通过Notification来绑定Context和Intent
		Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Launcher-style flags, so tapping the notification opens the app as its home-screen icon
		// would.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		myIntent = PendingIntent.getActivity(ct, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 设置Notification的属性
		myNoti = new Notification(icon, tickerText, when);
		// Ongoing keeps it in the shade, insistent repeats its sound until handled, and
		// auto-cancel removes it when tapped.
		myNoti.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_INSISTENT
				| Notification.FLAG_AUTO_CANCEL;
		myNoti.setLatestEventInfo(ct, contentTitle, contentText, myIntent);
		// 向系统发送该通知
		manager = (NotificationManager) ct
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 10001 means repeated calls replace this notification instead of adding
		// another.
		manager.notify(10001, myNoti);

		// 将应用置入后台运行
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		ct.startActivity(i);
	}
}
