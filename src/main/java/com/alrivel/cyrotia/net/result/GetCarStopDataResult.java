/*
 * Pairs an int code with an ArrayList of StopData entries; toString prints both in braces, using
 * each element's own toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.StopData;

import java.util.ArrayList;

public class GetCarStopDataResult {


    public int GetCarStopDataResult;
    public ArrayList<StopData> stopDatas;


    @Override
    public String toString() {
        return "GetCarStopDataResult{" +
                "GetCarStopDataResult=" + GetCarStopDataResult +
                ", stopDatas=" + stopDatas +
                '}';
    }

}
