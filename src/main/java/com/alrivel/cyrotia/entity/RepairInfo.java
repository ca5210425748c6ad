/*
 * Holds one row of a repair list as a plain bean with getters and setters: ID, order number, type,
 * brand, sign-off status, latest update, phone and the review data. Most getters return raw
 * values, and only getContent and getRemark turn null into an empty String.
 */
package com.alrivel.cyrotia.entity;

/**
 * 维修单条目信息
 */
public class RepairInfo {
	/**
	 * 维修id
	 */
	private int RepairID;
	/**
	 * 维修单号
	 */
	private String RepairNO;
	/**
	 * 维修类型
	 */
	private int RepairType;
	/**
	 * 品牌
	 */
	private String CarBrand;
	/**
	 * 签收状态
	 */
	private int RepairStatus;
	/**
	 * 最新动态
	 */
	private String LatestDynamic;
	/**
	 * 电话
	 */
	private String Phone;
	/**
	 * 是否评价
	 */
	private int IsJudge;
	/**
	 * 评价内容
	 */
	private String Content;
	/**
	 * 评价评分
	 */
	private String Remark;
	
	/**
	 * 维修来源
	 */
	private int Source;

	public int getRepairID() {
		return RepairID;
	}

	public void setRepairID(int repairID) {
		RepairID = repairID;
	}

	public String getRepairNO() {
		return RepairNO;
	}

	public void setRepairNO(String repairNO) {
		RepairNO = repairNO;
	}

	public int getRepairType() {
		return RepairType;
	}

	public void setRepairType(int repairType) {
		RepairType = repairType;
	}

	public String getCarBrand() {
		return CarBrand;
	}

	public void setCarBrand(String carBrand) {
		CarBrand = carBrand;
	}

	public int getRepairStatus() {
		return RepairStatus;
	}

	public void setRepairStatus(int repairStatus) {
		RepairStatus = repairStatus;
	}

	public String getLatestDynamic() {
		return LatestDynamic;
	}

	public void setLatestDynamic(String latestDynamic) {
		LatestDynamic = latestDynamic;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	/**
	 * IsJudge is an int flag that reads back exactly as stored, with no mapping to boolean.
	 */
	public int getIsJudge() {
		return IsJudge;
	}

	public void setIsJudge(int isJudge) {
		IsJudge = isJudge;
	}
	
	/**
	 * A null Content means no review text was set. An empty String is returned instead, so the
	 * caller need not test for null.
	 */
	public String getContent() {
		if(Content == null){
			return "";
		}
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
	
	/**
	 * Remark holds the review score as a String, and a null value reads back as an empty String.
	 */
	public String getRemark() {
		if(Remark == null){
			return "";
		}
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
	
	public int getSource() {
		return Source;
	}

	public void setSource(int source) {
		Source = source;
	}

	/**
	 * Lists the fields up to IsJudge only. Content, Remark and Source are not printed.
	 */
	@Override
	public String toString() {
		return "RepairInfo [RepairID=" + RepairID + ", RepairNO=" + RepairNO + ", RepairType=" + RepairType
				+ ", CarBrand=" + CarBrand + ", RepairStatus=" + RepairStatus + ", LatestDynamic=" + LatestDynamic
				+ ", Phone=" + Phone + ", IsJudge=" + IsJudge + "]";
	}


}
