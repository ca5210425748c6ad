/*
 * Turns a raw oil reading from a location report into a fuel value, with one overload per method
 * for the GPSInfo/CarInfo beans and one for the PackInfo/NewCarInfo beans. Both value methods pick
 * a scale in the same order: litres when status bit 0x40 is set, a share of the tank when the car
 * has a positive oil box, otherwise a percentage capped at 100. calculateOil returns that value as
 * text, calculateOilFloat returns the bare number, and calculateOilFormat returns only the
 * matching unit.
 */
package com.alrivel.cyrotia.util;

import com.alrivel.cyrotia.entity.CarInfo;
import com.alrivel.cyrotia.entity.GPSInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;

import java.util.Locale;

public class OilHelper {
    public static String calculateOil(GPSInfo gps, CarInfo car){
        // A missing report or a reading of zero or below yields the placeholder "--" instead of a
        // number.
        if(gps == null || gps.getOil() <= 0){
            return "--";
        }
        String result;
        if ((gps.getInStatus1() & 0x40) == 0x40) { // 状态位 0x40：油量按升计算
            // Flagged readings are tenths of a litre: a raw 523 gives "52.3升".
            result = String.format(Locale.CHINA, "%.1f升", gps.getOil() / 10.0f);
        } else if (car != null && car.getOilBox() > 0) {
            // Without the flag, the reading is thousandths of the tank: raw 500 with an oil box of
            // 60 gives 0.5 × 60 = "30.0升".
            result = String.format(Locale.CHINA, "%.1f升", (gps.getOil() / 1000.0f) * car.getOilBox());
        } else {
            // With neither the flag nor a tank size, the reading is tenths of a percent: raw 1234
            // gives 123.4, clamped to "100.0%".
            float v = gps.getOil() / 10.0f;
            if (v > 100) {
                v = 100;
            } else if (v < 0) {
                v = 0;
            }
            result = String.format(Locale.CHINA, "%.1f%%", v);
        }
        return result;
    }

    /**
     * Same rules as the GPSInfo overload, with the flag read through getInstatus1; keep both in
     * step when a scale changes.
     */
    public static String calculateOil(PackInfo gps, NewCarInfo car){
        if(gps == null || gps.getOil() <= 0){
            return "--";
        }
        String result;
        if ((gps.getInstatus1() & 0x40) == 0x40) { // 状态位 0x40：油量按升计算
            result = String.format(Locale.CHINA, "%.1f升", gps.getOil() / 10.0f);
        } else if (car != null && car.getOilBox() > 0) {
            result = String.format(Locale.CHINA, "%.1f升", (gps.getOil() / 1000.0f) * car.getOilBox());
        } else {
            float v = gps.getOil() / 10.0f;
            if (v > 100) {
                v = 100;
            } else if (v < 0) {
                v = 0;
            }
            result = String.format(Locale.CHINA, "%.1f%%", v);
        }
        return result;
    }

    /**
     * Gives the number calculateOil formats, but a missing or non-positive reading yields 0
     * instead of a placeholder.
     */
    public static float calculateOilFloat(GPSInfo gps, CarInfo car){
        if(gps == null || gps.getOil() <= 0){
            return 0;
        }
        float v;
        if ((gps.getInStatus1() & 0x40) == 0x40) { // 状态位 0x40：油量按升计算
            v = gps.getOil() / 10.0f;
        } else if (car != null && car.getOilBox() > 0) {
            v = (gps.getOil() / 1000.0f) * car.getOilBox();
        } else {
            v = gps.getOil() / 10.0f;
            if (v > 100) {
                v = 100;
            } else if (v < 0) {
                v = 0;
            }
        }
        return v;
    }

    public static float calculateOilFloat(PackInfo gps, NewCarInfo car){
        if(gps == null || gps.getOil() <= 0){
            return 0;
        }
        float v;
        if ((gps.getInstatus1() & 0x40) == 0x40) { // 状态位 0x40：油量按升计算
            v = gps.getOil() / 10.0f;
        } else if (car != null && car.getOilBox() > 0) {
            v = (gps.getOil() / 1000.0f) * car.getOilBox();
        } else {
            v = gps.getOil() / 10.0f;
            if (v > 100) {
                v = 100;
            } else if (v < 0) {
                v = 0;
            }
        }
        return v;
    }

    public static String calculateOilFormat(GPSInfo gps, CarInfo car){
        String result;
        // && binds tighter than ||, so the unit is litres when the report has the 0x40 flag or the
        // car has a positive oil box, even when gps is null.
        if (gps != null && (gps.getInStatus1() & 0x40) == 0x40 || car != null && car.getOilBox() > 0) { // 状态位 0x40：油量按升计算
            result = "升";
        } else {
            result = "%";
        }
        return result;
    }

    public static String calculateOilFormat(PackInfo gps, NewCarInfo car){
        String result;
        if (gps != null && (gps.getInstatus1() & 0x40) == 0x40 || car != null && car.getOilBox() > 0) { // 状态位 0x40：油量按升计算
            result = "升";
        } else {
            result = "%";
        }
        return result;
    }
}
