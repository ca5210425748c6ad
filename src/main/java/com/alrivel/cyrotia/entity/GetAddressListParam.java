/*
 * Builds a request body listing coordinates: each Coordinate copies SOID, latitude and longitude
 * from a GPSInfo once, keeping the ×1000000 integer scale, and the list is stored as given.
 */
package com.alrivel.cyrotia.entity;

import java.util.List;

public class GetAddressListParam {
    private List<Coordinate> Info;

    public GetAddressListParam(List<Coordinate> Info) {
        this.Info = Info;
    }

    public static class Coordinate {
        private int ID;
        private int latitude;
        private int longitude;

        public Coordinate(GPSInfo gpsInfo) {
            this.ID = gpsInfo.getSOID();
            this.latitude = gpsInfo.getLatitude();
            this.longitude = gpsInfo.getLongitude();
        }
    }
}
