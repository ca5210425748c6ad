/*
 * Represents a company as an expandable tree node whose children are car entries, plus an isSelect
 * flag. The child list is created lazily, so getChildNode and getCarItemChilds never return null
 * and both return the same stored list. A list passed to the constructor is kept as given, not
 * copied.
 */
package com.alrivel.cyrotia.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class CarPermissionsInfo extends BaseExpandNode {
    private String companyName;
    private ArrayList<BaseNode> carItemChilds;
    public int isSelect;//是否选中：1-选中，0-没选中

    /**
     * Starts the node collapsed. Only the two-argument constructor chains here; the one-argument
     * constructor leaves the base class's default expanded state.
     */
    private CarPermissionsInfo(){
        setExpanded(false);
    }

    public CarPermissionsInfo(String companyName) {
        this.companyName = companyName;
    }

    public CarPermissionsInfo(String companyName, ArrayList<BaseNode> carItemChilds) {
       this();
        this.companyName = companyName;
        this.carItemChilds = carItemChilds;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }


    /** The children as cars (every child of a group is a {@link CarItemChild}), for the older app's screens. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ArrayList<CarItemChild> getCarItemChilds() {
        return (ArrayList) getChildNode();
    }

    @Override
    public String toString() {
        return "CarPermissionsInfo [companyName=" + companyName + ", carItemChilds=" + carItemChilds + "]";
    }

    @Override
    public List<BaseNode> getChildNode() {
        if (carItemChilds==null) {
            carItemChilds = new ArrayList<>();
        }
        return carItemChilds;
    }
}
