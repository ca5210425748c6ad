/*
 * Serializable holder of a signed-in user's account, enterprise and client details, with plain
 * getters and setters. PreferUtils.saveUserInfoCheckInfo stores most of the fields in default
 * preferences, and getUserInfoCheckByPfM rebuilds an instance from them. Times are kept as strings
 * and are never parsed here.
 */
package apl.compact.info;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * ClientType, ClientVersion, PersonType and Password use the same preference keys as
	 * LoginInfo, so whichever object is saved last sets them for both.
	 */
	private int ClientType;
	private int  ClientVersion;
	private long EntID;
 
	private String FirstLoginTime;
	private String GUID;
	private boolean IsIM;
	private String LastLoginTime;
	private String LastTime;
	private String LoginIP;
	/**
	 * saveUserInfoCheckInfo skips a null or empty LoginKey, so the stored key survives a save that
	 * carries none. Reading it back gives "" if none was ever stored.
	 */
	private String LoginKey;
	private String Mobile;
	private String MobileEquipment;
	private String MyName;
	private String Password;
	private long PersonID;
	private int PersonType;
	private String UserName;
	/**
	 * Logo and ImPwd are not persisted by PreferUtils, so an instance rebuilt from preferences has
	 * both null.
	 */
	private String Logo;
	private String ImPwd;

	
	 

	public int getClientType() {
		return ClientType;
	}

	public void setClientType(int clientType) {
		ClientType = clientType;
	}

	public int getClientVersion() {
		return ClientVersion;
	}

	public void setClientVersion(int clientVersion) {
		ClientVersion = clientVersion;
	}

	public long getEntID() {
		return EntID;
	}

	public void setEntID(long entID) {
		EntID = entID;
	}

	public String getFirstLoginTime() {
		return FirstLoginTime;
	}

	public void setFirstLoginTime(String firstLoginTime) {
		FirstLoginTime = firstLoginTime;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	/**
	 * Named isIsIM because the boolean getter puts "is" before the field name IsIM; PreferUtils
	 * calls it by this name.
	 */
	public boolean isIsIM() {
		return IsIM;
	}

	public void setIsIM(boolean isIM) {
		IsIM = isIM;
	}

	public String getLastLoginTime() {
		return LastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
	}

	public String getLastTime() {
		return LastTime;
	}

	public void setLastTime(String lastTime) {
		LastTime = lastTime;
	}

	public String getLoginIP() {
		return LoginIP;
	}

	public void setLoginIP(String loginIP) {
		LoginIP = loginIP;
	}

	public String getLoginKey() {
		return LoginKey;
	}

	public void setLoginKey(String loginKey) {
		LoginKey = loginKey;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getMobileEquipment() {
		return MobileEquipment;
	}

	public void setMobileEquipment(String mobileEquipment) {
		MobileEquipment = mobileEquipment;
	}

	public String getMyName() {
		return MyName;
	}

	public void setMyName(String myName) {
		MyName = myName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public long getPersonID() {
		return PersonID;
	}

	public void setPersonID(long personID) {
		PersonID = personID;
	}

	public int getPersonType() {
		return PersonType;
	}

	public void setPersonType(int personType) {
		PersonType = personType;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getImPwd() {
		return ImPwd;
	}

	public void setImPwd(String imPwd) {
		ImPwd = imPwd;
	}

	/**
	 * Prints every field in declaration order, in the form UserInfo [Field=value, ...].
	 */
	@Override
	public String toString() {
		return "UserInfo [ClientType=" + ClientType + ", ClientVersion="
				+ ClientVersion + ", EntID=" + EntID + ", FirstLoginTime="
				+ FirstLoginTime + ", GUID=" + GUID + ", IsIM=" + IsIM
				+ ", LastLoginTime=" + LastLoginTime + ", LastTime="
				+ LastTime + ", LoginIP=" + LoginIP + ", LoginKey=" + LoginKey
				+ ", Mobile=" + Mobile + ", MobileEquipment=" + MobileEquipment
				+ ", MyName=" + MyName + ", Password=" + Password
				+ ", PersonID=" + PersonID + ", PersonType=" + PersonType
				+ ", UserName=" + UserName + ", Logo=" + Logo + ", ImPwd="
				+ ImPwd + "]";
	}
	
	
	
}
