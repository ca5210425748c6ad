/*
 * Holds one company's base record as private fields, each behind a plain getter and setter that do
 * no checks or conversion.
 */
package apl.compact.info;

/** A company's base record (EntData). */
public class EntBaseInfo {
	/**
	 * A long, so ids beyond the int range fit.
	 */
	private long ID;
	private String Name;
	private String Code;
	/**
	 * An int that stays 0 when never set, while the string fields stay null.
	 */
	private int RegionCode;
	private String Address;
	private String Profile;
	private String DictGUID;

	public long getID() { return ID; }
	public void setID(long ID) { this.ID = ID; }
	public String getName() { return Name; }
	public void setName(String name) { Name = name; }
	public String getCode() { return Code; }
	public void setCode(String code) { Code = code; }
	public int getRegionCode() { return RegionCode; }
	public void setRegionCode(int regionCode) { RegionCode = regionCode; }
	public String getAddress() { return Address; }
	public void setAddress(String address) { Address = address; }
	public String getProfile() { return Profile; }
	public void setProfile(String profile) { Profile = profile; }
	public String getDictGUID() { return DictGUID; }
	public void setDictGUID(String dictGUID) { DictGUID = dictGUID; }
}
