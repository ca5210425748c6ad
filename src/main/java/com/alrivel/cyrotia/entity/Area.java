/*
 * A region entry that is Serializable and extends BaseNode for the chad adapter's node API. Its
 * string getters return an empty string in place of null, and it returns no child list.
 */
package com.alrivel.cyrotia.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class Area extends BaseNode implements Serializable {
    public int RegionID;//区域ID
    public String RegionName;//区域名称
    public int RegionType;
    public int TypeID;
    public String TypeName;
    public boolean isCheck;

    public int getRegionID() {
        return RegionID;
    }

    public String getRegionName() {
        // A null name becomes "", so callers can display or compare it without a null check;
        // getTypeName does the same for TypeName.
        return RegionName == null ? "" : RegionName;
    }

    public int getRegionType() {
        return RegionType;
    }

    public int getTypeID() {
        return TypeID;
    }

    public String getTypeName() {
        return TypeName == null ? "" : TypeName;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns null, not an empty list: a region has no sub-nodes.
        return null;
    }

    @Override
    public String toString() {
        return "Area{" +
                "RegionID=" + RegionID +
                ", RegionName='" + RegionName + '\'' +
                ", RegionType=" + RegionType +
                ", TypeID=" + TypeID +
                ", TypeName='" + TypeName + '\'' +
                '}';
    }
}
