package com.alrivel.cyrotia.entity;

import java.util.ArrayList;

/**
 * One enum list of GetEnums: the enum type asked for (EnumData) and its entries.
 */
public class BaseData {

    private int EnumData;
    private ArrayList<Data> Data;

    public int getEnumData() {
        return EnumData;
    }

    public ArrayList<Data> getData() {
        return Data;
    }
}
