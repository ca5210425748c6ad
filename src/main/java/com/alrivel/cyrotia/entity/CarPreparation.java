/*
 * Plain data holder for one vehicle's pre-duty check: vehicle id, result code, contents, check
 * time, reason and remark.
 */
package com.alrivel.cyrotia.entity;

public class CarPreparation {
    public int SOID;//车辆SID
    /**
     * 决定是否能上岗操作(0:不正常的；1:正常的；2:不检测(如USB连接)；3:无效的(如开关量)；255：不支持(还是不确定当前是否支持该项检测))
     */
    public int Result;
    public String Contents;
    public String CheckTime;//检电时间
    public String Reason;//需要维修的状态；待报备
    public String Remark;//其他情况备注
}
