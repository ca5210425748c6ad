package com.lanlevio.xrcl.cyrotia.entity;

/**
 * Text of the older screens' raw GPS fields, by the same rules as the main version's
 * com.alrivel.cyrotia.util.CyroTiaUtils (which reads them from a PackInfo instead).
 */
public class CyroTiaUtils {

    /** Heading in degrees as one of eight directions; "--" at a speed of 5 or less. */
    public static String getDriection(int speed, int direction) {
        if (speed <= 5) return "--";
        if (direction > 22.5 && direction < 67.5) return "东北";
        if (direction >= 67.5 && direction <= 112.5) return "正东";
        if (direction > 112.5 && direction < 157.5) return "东南";
        if (direction >= 157.5 && direction <= 202.5) return "正南";
        if (direction > 202.5 && direction < 247.5) return "西南";
        if (direction >= 247.5 && direction <= 292.5) return "正西";
        if (direction > 292.5 && direction < 337.5) return "西北";
        if (direction >= 337.5 && direction <= 360 || direction >= 0 && direction <= 22.5) return "正北";
        return "--";
    }

    /** Raw tenths of a degree as "25.3,-4.0"; unset (625350, 1270) and out-of-range values are left out. */
    public static String getTemperature(int[] raw) {
        StringBuilder sb = new StringBuilder();
        if (raw != null) {
            for (int r : raw) {
                if (r == 625350 || r == 1270) continue;
                float f = r / 10f;
                if (f < -300 || f > 2000) continue;
                sb.append(sb.length() > 0 ? "," : "").append(f);
            }
        }
        return sb.length() > 0 ? sb.toString() : "--";
    }

    /** Bit 0 of the input status word: ACC on or off. */
    public static String getAccStatus(int inStatus) {
        return (inStatus & 1) == 1 ? "ACC开" : "ACC关";
    }
}
