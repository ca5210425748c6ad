/*
 * Describes a time-range GPS query for a single vehicle: every constructor funnels into the
 * five-argument one, which fills defaults of 1000 rows and compression 50 when they are left out.
 */
package com.alrivel.cyrotia.entity;

import java.util.Collections;
import java.util.List;

public class GPSQuery {
    public List<Integer> SOIDS;
    public String From;// 必填 "yyyy-MM-dd HH-mm-ss"
    public String To;// 必填 "yyyy-MM-dd HH-mm-ss"
    public int ReturnRow;// 可选 默认1000
    public int compressionType; // 可选 10指大压缩，50指中压缩


    public GPSQuery(int soID, String from, String to) {
        this(soID, from, to, 1000, 50);
    }

    public GPSQuery(int soID, String from, String to, int compressionType) {
        this(soID, from, to, 1000, compressionType);
    }

    public GPSQuery(int soID, String from, String to, int returnRow, int compressionType) {
        // singletonList gives a one-element list that cannot be added to; e.g. new GPSQuery(7,
        // from, to) yields SOIDS [7], ReturnRow 1000, compressionType 50.
        SOIDS = Collections.singletonList(soID);
        From = from;
        To = to;
        ReturnRow = returnRow;
        this.compressionType = compressionType;
    }

}
