/*
 * Groups the exception details recorded for one vehicle SOID at one ExceptionTime.
 */
package com.alrivel.cyrotia.entity;

import java.util.List;

//车辆异常
public class CarException {
    public int SOID;
    public String ExceptionTime;
    public List<ExceptionDetail> ExceptionList;
}
