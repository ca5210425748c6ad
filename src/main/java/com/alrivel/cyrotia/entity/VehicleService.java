/*
 * Describes a vehicle service application: type codes, target vehicles by ID or plate,
 * explanation, repair items, photos and an approval note. It is Serializable, so each nested type
 * it carries must be Serializable too, as PhotoFile is.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.List;

public class VehicleService implements Serializable {
    public String Key;                  // 申请编号
    public int OperType;                // 申请类型
    public int BusinessType;            // 业务类型
    public int[] CarIDs;                // 车组别动态需要可以为null
    public String[] CarBrands;          // 车组别动态需要可以为null
    public String ApplyExplain;         // 申请说明
    public List<Integer> RepairItemsID; // 需要维修的
    public List<String> RepairItems;    // 内容名称
    public List<String> FileGUIDs;      // 固定传null
    public List<PhotoFile> FilePaths;   // 固定传null
    public List<PhotoData> Photos;      // 照片列表 Base64
    public String ApprovalNote;         // 审批备注
    public String OtherItem;            // 其他项目名称

    /**
     * Static nested, so it can be created and serialized without a VehicleService instance.
     */
    public static class PhotoFile implements Serializable {
        public String FilePath;
        public String FileGUID;
    }

}
