/*
 * Wraps an array of RecDataResult records, each a flat bean with a getter and setter per field and
 * no checks or copying. The outer array and the arrays inside each record are stored and returned
 * by reference. toString prints the whole array through each element's toString.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;
import java.util.Arrays;

public class RecRent implements Serializable {

    /**
     * Changing this value stops earlier serialized RecRent objects from deserializing, and
     * RecDataResult has its own value under the same rule.
     */
    private static final long serialVersionUID = -7073470509140010381L;
    /**
     * Null until set, and it may be empty. Arrays.toString prints null or [] for those cases and
     * otherwise prints each element as a Rec [...] entry, with null elements printed as null.
     */
    private RecDataResult[] RecDataResult;

    @Override
    public String toString() {
        return "RecRent [RecDataResult=" + Arrays.toString(RecDataResult) + "]";
    }

    public RecDataResult[] getRecDataResult() {
        return RecDataResult;
    }

    public void setRecDataResult(RecDataResult[] recDataResult) {
        RecDataResult = recDataResult;
    }

    /**
     * Same field names as LoginPerson.Info.CarInfo.LastGPS, minus ACCTime and Temperture1. Here
     * oil is an int and temperture a double array, where LastGPS has a double and a byte array.
     * Copying between them needs conversion: e.g. an oil of 12.5 becomes 12 after an int cast.
     */
    public static class RecDataResult implements Serializable {

        private static final long serialVersionUID = 402891414752414643L;
        private byte InStatus1;
        private byte InStatus2;
        private int MoveNo;
        private int SOID;
        private byte TmlStatus1;
        private byte TmlStatus2;
        private byte WarnFlag1;
        private byte WarnFlag2;
        private int alldis;
        private byte[] bExtend;
        private int byLock;
        private int direction;
        private int gpsHeight;
        private double[] gpstm;
        private int latitude;
        private int longitude;
        private int oil;
        private int resver2;
        private int smsID1;
        private int smsID2;
        private int speed;
        private double[] temperture;

        @Override
        public String toString() {
            // Output starts with Rec [. Arrays print element by element, with null arrays as null,
            // and byte fields print as signed decimals.
            return "Rec [InStatus1=" + InStatus1 + ", InStatus2=" + InStatus2 + ", MoveNo=" + MoveNo + ", SOID=" + SOID + ", TmlStatus1=" + TmlStatus1
                    + ", TmlStatus2=" + TmlStatus2 + ", WarnFlag1=" + WarnFlag1 + ", WarnFlag2=" + WarnFlag2 + ", alldis=" + alldis + ", bExtend="
                    + Arrays.toString(bExtend) + ", byLock=" + byLock + ", direction=" + direction + ", gpsHeight=" + gpsHeight + ", gpstm="
                    + Arrays.toString(gpstm) + ", latitude=" + latitude + ", longitude=" + longitude + ", oil=" + oil + ", resver2=" + resver2
                    + ", smsID1=" + smsID1 + ", smsID2=" + smsID2 + ", speed=" + speed + ", temperture=" + Arrays.toString(temperture) + "]";
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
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

        public int getOil() {
            return oil;
        }

        public void setOil(int oil) {
            this.oil = oil;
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

        public int getSOID() {
            return SOID;
        }

        public void setSOID(int sOID) {
            SOID = sOID;
        }

        public int getLongitude() {
            return longitude;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public int getLatitude() {
            return latitude;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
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

        public byte getInStatus1() {
            return InStatus1;
        }

        public void setInStatus1(byte inStatus1) {
            InStatus1 = inStatus1;
        }

        public byte getInStatus2() {
            return InStatus2;
        }

        public void setInStatus2(byte inStatus2) {
            InStatus2 = inStatus2;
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

        public int getByLock() {
            return byLock;
        }

        public void setByLock(int byLock) {
            this.byLock = byLock;
        }

        public int getResver2() {
            return resver2;
        }

        public void setResver2(int resver2) {
            this.resver2 = resver2;
        }

        public int getMoveNo() {
            return MoveNo;
        }

        public void setMoveNo(int moveNo) {
            MoveNo = moveNo;
        }

        public int getAlldis() {
            return alldis;
        }

        public void setAlldis(int alldis) {
            this.alldis = alldis;
        }

        /**
         * Returns the stored array itself, so edits through it change this record; getTemperture
         * and getbExtend do the same.
         */
        public double[] getGpstm() {
            return gpstm;
        }

        public void setGpstm(double[] gpstm) {
            this.gpstm = gpstm;
        }

        public double[] getTemperture() {
            return temperture;
        }

        public void setTemperture(double[] temperture) {
            this.temperture = temperture;
        }

        public byte[] getbExtend() {
            return bExtend;
        }

        public void setbExtend(byte[] bExtend) {
            this.bExtend = bExtend;
        }

    }
}
