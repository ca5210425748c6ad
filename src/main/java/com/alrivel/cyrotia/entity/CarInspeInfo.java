/*
 * Presents a car's inspection exceptions as one expandable tree node, whose children are the
 * entries of CarExceptionList.
 */
package com.alrivel.cyrotia.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class CarInspeInfo extends BaseExpandNode {
    public String ExceptionName;

    public String CarNum;
    public List<CarExceptionInfo> CarExceptionList;


    @Override
    public List<BaseNode> getChildNode() {
        // Returns a fresh copy, so changes to it leave CarExceptionList untouched. A null list
        // makes the ArrayList copy constructor throw.
        return new ArrayList<BaseNode>(CarExceptionList);
    }
}
