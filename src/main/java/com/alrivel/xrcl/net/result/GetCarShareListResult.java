/*
 * Holds a car-share list reply: an int result code, the CarShare entries and a total, with a
 * getter and a setter for each.
 */
package com.alrivel.xrcl.net.result;

import com.alrivel.cyrotia.entity.CarShare;

import java.util.ArrayList;

public class GetCarShareListResult {

    private int GetCarShareListResult;
    private ArrayList<CarShare> carShares;
    /**
     * A separate value that is not derived from carShares, so it can differ from the list's size.
     */
    private int total;

    public int getGetCarShareListResult() {
        return GetCarShareListResult;
    }

    public void setGetCarShareListResult(int GetCarShareListResult) {
        this.GetCarShareListResult = GetCarShareListResult;
    }

    public ArrayList<CarShare> getCarShares() {
        return carShares;
    }

    public void setCarShares(ArrayList<CarShare> carShares) {
        this.carShares = carShares;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // The list prints through ArrayList.toString, which calls toString on each CarShare.
        return "GetCarShareListResult [GetCarShareListResult=" + GetCarShareListResult + ", carShares=" + carShares + ", total=" + total + "]";
    }
}
