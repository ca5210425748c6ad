/*
 * Holds a vehicle's latest position and status snapshot as public fields: coordinates, speed,
 * heading, mileage, status bytes, and arrays of times and temperatures.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.Arrays;

public class LastGPS implements Serializable{

	/**
	 * toString leaves out DayDis. Array fields go through Arrays.toString, so a null array prints
	 * as null.
	 */
	@Override
	public String toString() {
		return "LastGPS [InStatus1=" + InStatus1 + ", InStatus2=" + InStatus2 + ", MoveNo=" + MoveNo + ", SOID=" + SOID
				+ ", TmlStatus1=" + TmlStatus1 + ", TmlStatus2=" + TmlStatus2 + ", WarnFlag1=" + WarnFlag1
				+ ", WarnFlag2=" + WarnFlag2 + ", alldis=" + alldis + ", bExtend=" + Arrays.toString(bExtend)
				+ ", byLock=" + byLock + ", direction=" + direction + ", gpsHeight=" + gpsHeight + ", gpstm="
				+ Arrays.toString(gpstm) + ", temperture=" + Arrays.toString(temperture) + ", latitude=" + latitude
				+ ", longitude=" + longitude + ", oil=" + oil + ", resver2=" + resver2 + ", smsID1=" + smsID1
				+ ", smsID2=" + smsID2 + ", speed=" + speed + ", ACCTime=" + Arrays.toString(ACCTime)
				+ ", Temperture1=" + Arrays.toString(Temperture1) + "]";
	}

//	DayDis	int		当天里程
	public int DayDis;

//	InStatus1 	int		I/O 状态-模式1
    public int InStatus1;
    
//	InStatus2	byte		I/O 状态-模式2
    public byte InStatus2;
    
//	MoveNo	int		有效序号	
    public int MoveNo;
    public int SOID;
    
    public byte TmlStatus1;
    public byte TmlStatus2;
    public byte WarnFlag1;
    public byte WarnFlag2;
    public int alldis;
    public byte[] bExtend;
    public int byLock;
    public int direction;
    public int gpsHeight;
    public double[] gpstm;
    public byte[] temperture;
    /**
     * latitude and longitude are int, unlike MessageBody's double coordinates, so copying a value
     * from there needs a cast that drops the fraction.
     */
    public int latitude;
    public int longitude;
    public float oil;
    public int resver2;
    public int smsID1;
    public int smsID2;
    public int speed;
    
    
    /**
     * Following its note, index 0 is ACCon and index 3 is totalACCoff, so the array needs four
     * elements before index 3 is read.
     */
    public double[] ACCTime;//	车辆点火时间：ACCon（开时间）、totalACCon（总共开多长时间）、ACCoff（关时间）、totalACCoff（总共关多长时间）
    public int[] Temperture1;

}
