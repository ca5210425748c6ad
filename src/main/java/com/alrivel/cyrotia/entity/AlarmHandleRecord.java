package com.alrivel.cyrotia.entity;

/**
 * 报警处理记录明细
 */
public class AlarmHandleRecord {
    //Robbit 机器人
    //Person 人工
    public String HandlePerson;
    public int PersonID;
    //1 启动 2 处理中  3 完成
    public int Result;
    public String HandleTime;
    public String Content;
    public String HandleRecordGUID;
    //颜色:0 蓝色 1 红色 2 橙色 3 黄色 4 绿色 5 黑色
    public int[] NoticeType;
    //提示
    public String[] NoticeTypeName;
}
