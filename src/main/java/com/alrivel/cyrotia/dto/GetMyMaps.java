/*
 * Holds the result of a map-list query as an array of map records plus an int. Each record stores
 * a description, an id, a name and a privacy int. Both classes only store values and print them.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;
import java.util.Arrays;

public class GetMyMaps implements Serializable {
	
	private static final long serialVersionUID = 7570819493181356272L;
	
	private GetMyMapsResult[] GetMyMapsResult;		

	private int intReturn;		

	@Override
	public String toString() {
		// Arrays.toString prints each record through the nested toString, prints "null" for a null
		// array, and prints "[]" for an empty one.
		return "GetMyMaps [GetMyMapsResult=" + Arrays.toString(GetMyMapsResult)
				+ ", intReturn=" + intReturn + "]";
	}

	/**************************************************
	 * The following methods are the set and get 
	 *************************************************/
		
	public GetMyMapsResult[] getGetMyMapsResult() {
		return GetMyMapsResult;
	}
		
	public void setGetMyMapsResult(GetMyMapsResult[] getMyMapsResult) {
		// The caller's array is stored by reference. Later changes the caller makes to its
		// elements show through the getter and toString.
		GetMyMapsResult = getMyMapsResult;
	}
		
	public int getIntReturn() {
		return intReturn;
	}
		
	public void setIntReturn(int intReturn) {
		this.intReturn = intReturn;
	}
		
	//GetMyMapsResult类
	public static class GetMyMapsResult implements Serializable {

		private static final long serialVersionUID = -6891104308873655000L;
		
		private String Describe;		

		private int MyMapID;		

		private String Name;		

		private int Privacy;		

		/**************************************************
		 * The following methods are the set and get 
		 *************************************************/
		
		public String getDescribe() {
			return Describe;
		}
		
		public void setDescribe(String describe) {
			Describe = describe;
		}
		
		public int getMyMapID() {
			return MyMapID;
		}
		
		public void setMyMapID(int myMapID) {
			MyMapID = myMapID;
		}
		
		public String getName() {
			return Name;
		}
		
		public void setName(String name) {
			Name = name;
		}
		
		public int getPrivacy() {
			return Privacy;
		}
		
		public void setPrivacy(int privacy) {
			Privacy = privacy;
		}
		
		@Override
		public String toString() {
			return "GetMyMapsResult [Describe=" + Describe + ", MyMapID="
					+ MyMapID + ", Name=" + Name + ", Privacy=" + Privacy + "]";
		}

	}
	//end GetMyMapsResult类


}
