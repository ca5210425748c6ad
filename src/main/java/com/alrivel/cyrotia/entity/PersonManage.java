/*
 * Holds one managed person's login, status and permission data behind getters and setters. Every
 * String getter and the list getter turn a null field into an empty value, so callers need no null
 * checks. The setters store whatever they get, null included. Status exists twice, as the String
 * Status and the int iStatus, and nothing here keeps the two in step.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class PersonManage implements Serializable {
	
	private int PersonID;
	
	private String Name;
	
	private String Telephone;
	
	private String LogName;
	
	private String Status;
	
	private String OperPermit;
	
	private List<String> CarPermit;
	
	private int iStatus;
	
	private String sortLetters;
	
	public int getPersonID() {
		return PersonID;
	}
	public void setPersonID(int personID) {
		PersonID = personID;
	}
	public String getName() {
		// Returns "" rather than null, but the field itself stays null, so toString still prints
		// null for it.
		if(null == Name) return "";
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getTelephone() {
		if(null == Telephone) return "";
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public String getLogName() {
		if(null == LogName) return "";
		return LogName;
	}
	public void setLogName(String logName) {
		LogName = logName;
	}
	public String getStatus() {
		if(null == Status) return "";
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getOperPermit() {
		if(null == OperPermit) return "";
		return OperPermit;
	}
	public void setOperPermit(String operPermit) {
		OperPermit = operPermit;
	}
	public List<String> getCarPermit() {
		// A null list yields a new empty ArrayList that is not stored, so adding to it changes
		// nothing here until setCarPermit is called. A set list is returned by reference, so edits
		// to it do change this object.
		if(null == CarPermit) return new ArrayList<>();
		return CarPermit;
	}
	public void setCarPermit(List<String> carPermit) {
		CarPermit = carPermit;
	}
	public int getiStatus() {
		return iStatus;
	}
	public void setiStatus(int iStatus) {
		this.iStatus = iStatus;
	}
	public String getSortLetters() {
		// sortLetters follows the same null-to-"" rule; it is only set from outside, and nothing
		// here derives it from Name.
		if(null == sortLetters) return "";
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	@Override
	public String toString() {
		return "PersonManage [PersonID=" + PersonID + ", Name=" + Name + ", Telephone=" + Telephone + ", LogName=" + LogName + ", Status=" + Status + ", OperPermit=" + OperPermit + ", CarPermit=" + CarPermit
				+ ", iStatus=" + iStatus + ", sortLetters=" + sortLetters + "]";
	}
	
}
