/*
 * Column names for the login user table: User adds username, password and a save-password flag to
 * the _ID and _COUNT columns from BaseColumns.
 */
package apl.compact.dbuitl;

import android.provider.BaseColumns;

/**
 * 登录用户数据库表
 * 
 */
public final class LoginDBUser {

	public static final class User implements BaseColumns {
		// 用户名
		public static final String USERNAME = "username";
		// 密码
		public static final String PASSWORD = "password";
		// 是否保存密码
		public static final String ISSAVED = "issaved";
	}
}
