/*
 * Holds a remembered login name and password as two plain fields; the setters store values as
 * given, and the getters return null until set.
 */
package apl.compact.info;

/** The last login name and password (PreferUtils). */
public class HistoryLoginInfo {
	private String loginName;
	private String loginPsw;

	public String getLoginName() { return loginName; }
	public void setLoginName(String loginName) { this.loginName = loginName; }
	public String getLoginPsw() { return loginPsw; }
	public void setLoginPsw(String loginPsw) { this.loginPsw = loginPsw; }
}
