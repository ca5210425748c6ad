/*
 * Serializable holder of login credentials and client fields, with plain getters and setters.
 * PreferUtils.saveLoginCheckInfo stores each field in default preferences, and getLoginCheckByPfM
 * rebuilds an instance with "" or 0 for keys never saved.
 */
package apl.compact.info;

import java.io.Serializable;

public class LoginInfo implements Serializable { 
	
	/**
	 * LoginName : string
	 * Password : string 
	 * PersonType : int
	 * ClientType : int  
	 * ClientVersion : int
	 */
	
	private String LoginName;
	/**
	 * Password, PersonType, ClientType and ClientVersion share preference keys with UserInfo, so
	 * saving either object overwrites these four values for the other.
	 */
	private String Password;
	private int PersonType;
	
 
	private int ClientType;
	private int ClientVersion;
 
	public String getLoginName() {
		return LoginName;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public int getPersonType() {
		return PersonType;
	}
 

	public void setPersonType(int personType) {
		PersonType = personType;
	}

 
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
 
	@Override
	public String toString() {
		return "LoginInfo [LoginName=" + LoginName + ", Password=" + Password
				+ ", PersonType=" + PersonType + ", ClientType=" + ClientType
				+ ", ClientVersion=" + ClientVersion + "]";
	}
	

 
 
}
