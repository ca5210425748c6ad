package com.lanlevio.xrcl.entity;

/**
 * Not Serializable, unlike most entities. OperateType 1 stops fatigue reminders and 2 resumes
 * them.
 */
public class DriverOperate {
	
//	CarID	int		车辆Id
	public int CarID;
	
//	OperateType	int		操作类型 1停止疲劳提醒 2 继续疲劳提醒
	public int OperateType;

	@Override
	public String toString() {
		return "DriverOperate [CarID=" + CarID + ", OperateType=" + OperateType + "]";
	}
	
	
}
