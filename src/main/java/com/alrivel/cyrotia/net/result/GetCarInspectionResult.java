/*
 * Public int code and one CarException, with no toString override.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CarException;

public class GetCarInspectionResult {
    public int GetCarInspectionResult;

    public CarException carException;
}
