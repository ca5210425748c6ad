/*
 * Holds one company's group of car entries as a top-level expandable node for a tree list adapter.
 * It pairs a company name with the cars under it and a selection flag. The adapter reads the
 * children through getChildNode, and the item type and the level are both fixed at zero.
 */
package com.lanlevio.info;

import com.alrivel.cyrotia.entity.CarItemChild;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class CarPermissionsInfo extends BaseExpandNode implements MultiItemEntity {

    private String companyName;
    private ArrayList<CarItemChild> carItemChilds;
    //公司下车辆是否全部选中(1为选中)
    public int isSelect;

    public CarPermissionsInfo(){}

    /**
     * @param companyName 公司名称
     * @param carItemChilds 公司下车辆
     */
    public CarPermissionsInfo(String companyName, ArrayList<CarItemChild> carItemChilds) {
        super();
        this.companyName = companyName;
        this.carItemChilds = carItemChilds;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String car) {
        this.companyName = car;
    }


    public ArrayList<CarItemChild> getCarItemChilds() {
        return carItemChilds;
    }

    public void setCarItemChilds(ArrayList<CarItemChild> carItemChilds){
        this.carItemChilds = carItemChilds;
    }

    @Override
    public String toString() {
        return "CarPermissionsInfo [companyName=" + companyName + ", carItemChilds=" + carItemChilds + "]";
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public int getLevel() {
        return 0;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Builds a new list on each call, so changing the returned list leaves carItemChilds
        // untouched, though the car objects themselves are shared. Yields null when no children
        // were set, as after the no-argument constructor.
        return carItemChilds == null ? null : new ArrayList<BaseNode>(carItemChilds);
    }

}
