package apl.compact.util;

import android.app.ActivityManager;
import android.content.Context;

/** Whether the app still has a task (a screen stack) when a push notification is opened. */
public final class SystemTool {
	public static boolean isAppAlive(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return !am.getAppTasks().isEmpty();
	}
}
