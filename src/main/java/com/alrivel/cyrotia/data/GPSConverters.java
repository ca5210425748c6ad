/*
 * Room type converters that store lists in single TEXT columns and read them back. Integer lists
 * are written as comma-joined numbers; driver lists and key-value lists are written as JSON
 * through GsonUtils. Each pair writes both null and empty as an empty string and reads that back
 * as a new empty list, so a stored null comes back as an empty list.
 */
package com.alrivel.cyrotia.data;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;

import java.util.ArrayList;
import java.util.List;

public class GPSConverters {

    /**
     * Puts a comma before each element except the first, so [3, 14, 7] becomes "3,14,7".
     */
    @TypeConverter
    public String intListToString(List<Integer> intList) {
        if (intList == null || intList.isEmpty())
            return "";

        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < intList.size(); i++) {
            if (i == 0)
                ret.append(intList.get(i));
            else
                ret.append(",").append(intList.get(i));
        }

        return ret.toString();
    }


    @TypeConverter
    public List<Integer> stringToIntList(String data) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }

        // Each piece must be a plain integer: "3,14,7" gives [3, 14, 7], but an empty piece, as in
        // "1,,2", or a piece with spaces makes Integer.valueOf throw NumberFormatException.
        String[] strings = data.split(",");
        List<Integer> integers = new ArrayList<>(strings.length);
        for (String string : strings) {
            integers.add(Integer.valueOf(string));
        }

        return integers;
    }

    @TypeConverter
    public String driverListToString(List<CarDriverInfo> intList) {
        if (intList == null || intList.isEmpty())
            return "";

        return GsonUtils.toJson(intList);
    }


    @TypeConverter
    public List<CarDriverInfo> stringToDriverList(String data) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }
        // getListType supplies the element class, so Gson builds CarDriverInfo objects instead of
        // generic maps.
        return GsonUtils.fromJson(data, GsonUtils.getListType(CarDriverInfo.class));
    }

    @TypeConverter
    public String kvListToString(List<BaseKeyValue> intList) {
        if (intList == null || intList.isEmpty())
            return "";

        return GsonUtils.toJson(intList);
    }


    @TypeConverter
    public List<BaseKeyValue> stringToKVList(String data) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }
        // The same as for drivers: the list type makes each JSON element a BaseKeyValue.
        return GsonUtils.fromJson(data, GsonUtils.getListType(BaseKeyValue.class));
    }
}
