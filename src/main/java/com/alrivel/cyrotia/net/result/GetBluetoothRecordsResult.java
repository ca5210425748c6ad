/*
 * Public int code, List of BluetoothRecord entries and an int total, with no toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.BluetoothRecord;

import java.util.List;

public class GetBluetoothRecordsResult {
    public int GetBluetoothRecordesResult;
    public List<BluetoothRecord> records;
    public int total;
}
