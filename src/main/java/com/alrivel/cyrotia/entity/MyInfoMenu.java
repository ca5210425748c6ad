/*
 * Builds rows for a sectioned list: the one-argument constructor makes a header row, the
 * two-argument one makes an item row with a drawable, and isHeader reports which, so the section
 * adapter can pick a layout.
 */
package com.alrivel.cyrotia.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class MyInfoMenu extends JSectionEntity {

    public String header;
    public int drawableID;

    private boolean isHeader;

    /**
     * Header rows keep drawableID at 0.
     */
    public MyInfoMenu(String header) {
        this.isHeader = true;
        this.header = header;
    }

    public MyInfoMenu(String header, int drawableID) {
        this.isHeader = false;
        this.header = header;
        this.drawableID = drawableID;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
