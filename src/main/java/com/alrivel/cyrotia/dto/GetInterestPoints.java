/*
 * Holds the result of a query for points of interest as an array of point records plus an int.
 * Each point record carries a nested record for the map it belongs to. The classes are plain
 * serializable containers with getters, setters and toString, and they hold no logic or shared
 * state. An outer object starts with a null array and a zero int until its setters are called.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;
import java.util.Arrays;

public class GetInterestPoints implements Serializable {
	
	/**
	 * Fixed stream version. Changing it makes instances serialized before the change fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -476954040740651946L;
	
	/**
	 * The field has the same name as the nested class. Where an expression is expected the name
	 * means this field, and where a type is expected it means the class.
	 */
	private GetInterestPointsResult[] GetInterestPointsResult;		

	private int intReturn;

	@Override
	public String toString() {
		// Arrays.toString calls each element's toString, which also prints its nested Map record,
		// so one call shows all three levels. A null array prints as "null" rather than throwing.
		return "GetInterestPoints [GetInterestPointsResult="
				+ Arrays.toString(GetInterestPointsResult) + ", intReturn="
				+ intReturn + "]";
	}

	/**************************************************
	 * The following methods are the set and get 
	 *************************************************/
		
	public GetInterestPointsResult[] getGetInterestPointsResult() {
		// Returns the stored array itself, not a copy, so writing to its elements changes this
		// object.
		return GetInterestPointsResult;
	}

	public void setGetInterestPointsResult(
			GetInterestPointsResult[] getInterestPointsResult) {
		// Assigning without "this." works only because the parameter name differs in case from the
		// field. Renaming the parameter to match would assign the parameter to itself and leave
		// the field unchanged.
		GetInterestPointsResult = getInterestPointsResult;
	}
		
	public int getIntReturn() {
		return intReturn;
	}
		
	public void setIntReturn(int intReturn) {
		this.intReturn = intReturn;
	}
		
	
	// GetInterestPointsResult
	public static class GetInterestPointsResult implements Serializable {

		private static final long serialVersionUID = 3417970523381514713L;
		
		private int CoordFlag;		

		private String Describe;		

		private String IconPath;		

		private int Latitude;		

		private int Longitude;		
		
		/**
		 * Inside this class the simple name Map means the nested class declared below, not
		 * java.util.Map. The field is null until set, and toString then prints "Map=null".
		 */
		private Map Map;		

		private int MyMapID;		

		private String Name;		

		private int POIID;		

		private int ShowStatus;		

		private String UpdateTime;		

		private int ZoomRange;		

		@Override
		public String toString() {
			// A String field that was never set prints as "null", and each int prints in decimal,
			// with 0 for an unset value.
			return "GetInterestPointsResult [CoordFlag=" + CoordFlag
					+ ", Describe=" + Describe + ", IconPath=" + IconPath
					+ ", Latitude=" + Latitude + ", Longitude=" + Longitude
					+ ", Map=" + Map + ", MyMapID=" + MyMapID + ", Name="
					+ Name + ", POIID=" + POIID + ", ShowStatus=" + ShowStatus
					+ ", UpdateTime=" + UpdateTime + ", ZoomRange=" + ZoomRange
					+ "]";
		}

		/**************************************************
		 * The following methods are the set and get 
		 *************************************************/
		
		public int getCoordFlag() {
			return CoordFlag;
		}
		
		public void setCoordFlag(int coordFlag) {
			CoordFlag = coordFlag;
		}
		
		public String getDescribe() {
			return Describe;
		}
		
		public void setDescribe(String describe) {
			Describe = describe;
		}
		
		public String getIconPath() {
			return IconPath;
		}
		
		public void setIconPath(String iconPath) {
			IconPath = iconPath;
		}
		
		public int getLatitude() {
			return Latitude;
		}
		
		public void setLatitude(int latitude) {
			Latitude = latitude;
		}
		
		public int getLongitude() {
			return Longitude;
		}
		
		public void setLongitude(int longitude) {
			Longitude = longitude;
		}
		
		public Map getMap() {
			return Map;
		}
		
		public void setMap(Map map) {
			Map = map;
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
		
		public int getPOIID() {
			return POIID;
		}
		
		public void setPOIID(int pOIID) {
			POIID = pOIID;
		}
		
		public int getShowStatus() {
			return ShowStatus;
		}
		
		public void setShowStatus(int showStatus) {
			ShowStatus = showStatus;
		}
		
		public String getUpdateTime() {
			return UpdateTime;
		}
		
		public void setUpdateTime(String updateTime) {
			UpdateTime = updateTime;
		}
		
		public int getZoomRange() {
			return ZoomRange;
		}
		
		public void setZoomRange(int zoomRange) {
			ZoomRange = zoomRange;
		}

		//Map类
		public static class Map implements Serializable {

			/**
			 * The nested class has its own version number, so changing its fields or this number
			 * affects deserialization of any outer object that contains one.
			 */
			private static final long serialVersionUID = -9148809366525472024L;
			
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
				return "Map [Describe=" + Describe + ", MyMapID=" + MyMapID
						+ ", Name=" + Name + ", Privacy=" + Privacy + "]";
			}

		}
		//end Map类

	}	
	// end GetInterestPointsResult
	
}
