package apl.compact.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Phone number check and the app's version code. */
public final class Uitl {
	/** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/** The installed version code, 0 when unknown. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
