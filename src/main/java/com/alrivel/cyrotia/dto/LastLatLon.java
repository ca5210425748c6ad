/*
 * Holds the result of a last-position query as an array of GPS records plus an int. Each record
 * stores position, speed, direction, height, status and warning bytes, temperature arrays, time
 * arrays and other readings exactly as set, with no checks or conversion. Array fields are stored
 * and returned by reference. toString prints array contents with Arrays.toString, so dumps show
 * values rather than array identities.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;
import java.util.Arrays;

public class LastLatLon implements Serializable {

	private static final long serialVersionUID = 3335548704493474316L;
	
	/**
	 * Stays null until setGetLastGPSResult is called, and toString then prints
	 * "GetLastGPSResult=null".
	 */
	private GpsResult[] GetLastGPSResult;
	
	private int intReturn;

	@Override
	public String toString() {
		return "LastLatLon [GetLastGPSResult=" + Arrays.toString(GetLastGPSResult)
				+ ", intReturn=" + intReturn + "]";
	}
   
	public GpsResult[] getGetLastGPSResult() {
		return GetLastGPSResult;
	}
   
	public void setGetLastGPSResult(GpsResult[] getLastGPSResult) {
		GetLastGPSResult = getLastGPSResult;
	}
   
	public int getIntReturn() {
		return intReturn;
	}
   
	public void setIntReturn(int intReturn) {
		this.intReturn = intReturn;
	}

	/**
	 * The fields used by the accessors below are declared after toString. Java allows this because
	 * field order within a class does not affect method access.
	 */
	public static class GpsResult implements Serializable{
		
		private static final long serialVersionUID = 7988134581399348054L;

		/**
		 * This int array is a different field from the byte array "temperture" declared further
		 * down. The two are told apart only by capitalisation and type.
		 */
		private int[] Temperture1;
		
		/**
		 * A byte holds -128 to 127, so a caller passing a larger status value must cast it. For
		 * example, (byte) 200 is stored as -56, and toString prints -56.
		 */
		private byte InStatus1;
		
		private byte Instatus2;
		
	    private byte MoveNo;
	    
		public int[] getTemperture1() {
			return Temperture1;
		}
	
		public void setTemperture1(int[] temperture1) {
			Temperture1 = temperture1;
		}
		
		public byte getInStatus1() {
			return InStatus1;
		}

		public void setInStatus1(byte inStatus1) {
			InStatus1 = inStatus1;
		}

		public byte getInstatus2() {
			return Instatus2;
		}

		public void setInstatus2(byte instatus2) {
			Instatus2 = instatus2;
		}

		public byte getMoveNo() {
			return MoveNo;
		}

		public void setMoveNo(byte moveNo) {
			MoveNo = moveNo;
		}
		
		public int getSOID() {
			return SOID;
		}

		public void setSOID(int sOID) {
			SOID = sOID;
		}

		public byte getTmlStatus1() {
			return TmlStatus1;
		}

		public void setTmlStatus1(byte tmlStatus1) {
			TmlStatus1 = tmlStatus1;
		}

		public byte getTmlStatus2() {
			return TmlStatus2;
		}

		public void setTmlStatus2(byte tmlStatus2) {
			TmlStatus2 = tmlStatus2;
		}

		public byte getWarnFlag1() {
			return WarnFlag1;
		}

		public void setWarnFlag1(byte warnFlag1) {
			WarnFlag1 = warnFlag1;
		}

		public byte getWarnFlag2() {
			return WarnFlag2;
		}

		public void setWarnFlag2(byte warnFlag2) {
			WarnFlag2 = warnFlag2;
		}

		public int getAlldis() {
			return alldis;
		}

		public void setAlldis(int alldis) {
			this.alldis = alldis;
		}

		public byte[] getbExtend() {
			return bExtend;
		}

		public void setbExtend(byte[] bExtend) {
			this.bExtend = bExtend;
		}

		/**
		 * Returns the stored array itself, so changing an element through the result also changes
		 * this record.
		 */
		public double[] getACCTime() {
			return ACCTime;
		}

		public void setACCTime(double[] aCCTime) {
			ACCTime = aCCTime;
		}

		public int getByLock() {
			return byLock;
		}

		public void setByLock(int byLock) {
			this.byLock = byLock;
		}

		public int getDirection() {
			return direction;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public int getGpsHeight() {
			return gpsHeight;
		}

		public void setGpsHeight(int gpsHeight) {
			this.gpsHeight = gpsHeight;
		}

		/**
		 * The same array is shared with whatever object called setGpstm. Neither side gets a copy.
		 */
		public double[] getGpstm() {
			return gpstm;
		}

		public void setGpstm(double[] gpstm) {
			this.gpstm = gpstm;
		}

		public byte[] getTemperture() {
			return temperture;
		}

		public void setTemperture(byte[] temperture) {
			this.temperture = temperture;
		}

		public int getLatitude() {
			return latitude;
		}

		public void setLatitude(int latitude) {
			this.latitude = latitude;
		}

		public int getLongitude() {
			return longitude;
		}

		public void setLongitude(int longitude) {
			this.longitude = longitude;
		}

		public double getOil() {
			return oil;
		}

		public void setOil(double oil) {
			this.oil = oil;
		}

		public int getResver2() {
			return resver2;
		}

		public void setResver2(int resver2) {
			this.resver2 = resver2;
		}
		
		public int getSmsID1() {
			return smsID1;
		}

		public void setSmsID1(int smsID1) {
			this.smsID1 = smsID1;
		}

		public int getSmsID2() {
			return smsID2;
		}

		public void setSmsID2(int smsID2) {
			this.smsID2 = smsID2;
		}

		public int getSpeed() {
			return speed;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

		@Override
		public String toString() {
			// Arrays.toString is needed for the array fields because plain string concatenation of
			// an array prints only its type and hash code. The byte fields print as signed decimal
			// numbers.
			return "GpsResult [InStatus1=" + InStatus1 + ",ACCTime=" + Arrays.toString(ACCTime) +",Instatus2=" + Instatus2 + ", MoveNo=" + MoveNo
					+ ", SOID=" + SOID + ", TmlStatus1=" + TmlStatus1
					+ ", TmlStatus2=" + TmlStatus2 + ", WarnFlag1=" + WarnFlag1
					+ ", WarnFlag2=" + WarnFlag2 + ", alldis=" + alldis
					+ ", bExtend=" + Arrays.toString(bExtend) + ", byLock="
					+ byLock + ", direction=" + direction + ", gpsHeight="
					+ gpsHeight + ", gpstm=" + Arrays.toString(gpstm)
					+ ", latitude=" + latitude + ", longitude=" + longitude
					+ ", oil=" + oil + ", resver2=" + resver2 + ", smsID1="
					+ smsID1 + ", smsID2=" + smsID2 + ", speed=" + speed
					+ ", temperture=" + Arrays.toString(temperture) + ", Temperture1="+Arrays.toString(Temperture1)+"]";
		}

		/**
		 * This is the first of the fields that the accessors above reference. Each one starts at
		 * zero, or at null for an array, until its setter is called.
		 */
		private byte TmlStatus1;
		
		private byte TmlStatus2;
		
		private byte WarnFlag1;
		
		private byte WarnFlag2;
		
		private int alldis;
		
		private byte[] bExtend;
		
		private double[] ACCTime;
								
		private int byLock;
		
		private int direction;
		
		private int gpsHeight;
				
		private double[] gpstm;
		
		private byte[] temperture;
		
		private int latitude;
		
		private int longitude;
		
		/**
		 * Stored as a double, unlike the int position and speed fields. toString prints it in
		 * Java's default double format, for example 0.0 when unset.
		 */
		private double oil;
		
		private int resver2;
		
		private int smsID1;
		
	    private int smsID2;
	    
		private int speed;		
		
		private int SOID;
		

	}
	
}
