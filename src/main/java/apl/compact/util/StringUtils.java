package apl.compact.util;

import java.util.regex.Pattern;

/** Text checks of the older screens. */
public final class StringUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}
}
