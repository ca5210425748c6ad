/*
 * Serializable bean for one person entry: ID, name, phone, login name, a text and an integer
 * status, an operation permit string, a list of car permit strings and sort letters. Each field
 * has a plain getter and setter, and toString prints them all.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonManage implements Serializable {
	private int PersonID;
	private String Name;
	private String Telephone;
	private String LogName;
	private String Status;
	private String OperPermit;
	private ArrayList<String> CarPermit;
	/**
	 * Integer status stored apart from the string Status; setting one never updates the other.
	 */
	private int iStatus;
	private String sortLetters;

	public int getPersonID() {
		return PersonID;
	}

	public void setPersonID(int PersonID) {
		this.PersonID = PersonID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String Telephone) {
		this.Telephone = Telephone;
	}

	public String getLogName() {
		return LogName;
	}

	public void setLogName(String LogName) {
		this.LogName = LogName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public String getOperPermit() {
		return OperPermit;
	}

	public void setOperPermit(String OperPermit) {
		this.OperPermit = OperPermit;
	}
	

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this object's permits.
	 */
	public ArrayList<String> getCarPermit() {
		return CarPermit;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setCarPermit(ArrayList<String> carPermit) {
		CarPermit = carPermit;
	}

	public int getiStatus() {
		return iStatus;
	}

	public void setiStatus(int iStatus) {
		this.iStatus = iStatus;
	}
	
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	@Override
	public String toString() {
		return "PersonManage [PersonID=" + PersonID + ", Name=" + Name
				+ ", Telephone=" + Telephone + ", LogName=" + LogName
				+ ", Status=" + Status + ", OperPermit=" + OperPermit
				+ ", CarPermit=" + CarPermit + ", iStatus=" + iStatus
				+ ", sortLetters=" + sortLetters + "]";
	}
}
