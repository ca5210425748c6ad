/*
 * Public int code, List of CarInspeInfo entries and an error message, without a toString override.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CarInspeInfo;

import java.util.List;

public class GetCarInspectionListResult {
    public int GetCarInspectionListResult;
    public List<CarInspeInfo> carInspeInfo;
    public String errorMsg;
}
