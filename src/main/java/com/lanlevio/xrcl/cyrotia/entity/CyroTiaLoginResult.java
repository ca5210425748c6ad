package com.lanlevio.xrcl.cyrotia.entity;

import com.alrivel.cyrotia.entity.Person;

/** The older app's login session (GetLoginInfo "info") and the car a car login is bound to. */
public class CyroTiaLoginResult {
	/** The session sent in the old API's bodies; the server fills the output fields. */
	public static class Info {
		public int LogID;
		public String LogName;
		public String Password;
		public String LoginKey;
		public int LoginType;
		public String Msg;
		public Person Person;
		public CarInfo CarInfo;
		public int UserType;
		public int WeakPassword;
	}

	/** The main version's car record under the older name. */
	public static class CarInfo extends com.alrivel.cyrotia.entity.CarInfo {
	}
}
