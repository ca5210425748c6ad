/*
 * Pairs one CarInfo with one GPSInfo and exposes the car's SOID as the pair's id.
 */
package com.alrivel.cyrotia.data;

import com.alrivel.cyrotia.entity.CarInfo;
import com.alrivel.cyrotia.entity.GPSInfo;

public class CarAndGPS {

    private CarInfo car;

    private GPSInfo gps;

    /**
     * Reads the SOID from the car, so it throws a NullPointerException if setCar has not been
     * given a car.
     */
    public int getSoId() {
        return getCar().getSOID();
    }

    public CarInfo getCar() {
        return car;
    }

    public void setCar(CarInfo car) {
        this.car = car;
    }

    public GPSInfo getGps() {
        return gps;
    }

    public void setGps(GPSInfo gps) {
        this.gps = gps;
    }
}
