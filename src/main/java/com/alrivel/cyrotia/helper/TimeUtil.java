/*
 * Formats a six-element double array of two-digit year, month, day, hour, minute and second as
 * "20yy-MM-dd HH:mm:ss", zero-padding each field.
 */
package com.alrivel.cyrotia.helper;

public class TimeUtil {

	
	public static String byteToTime(double []time){		
		
		// Each field keeps only the text before the decimal point of its string form, so 5.0
		// becomes "5" and then "05"; indices 0 to 5 must all exist.
		String year = get2LengthStr(String.valueOf(time[0]).substring(0, String.valueOf(time[0]).indexOf(".")));
		String month = get2LengthStr(String.valueOf(time[1]).substring(0, String.valueOf(time[1]).indexOf(".")));
		String day = get2LengthStr(String.valueOf(time[2]).substring(0, String.valueOf(time[2]).indexOf(".")));
		String hour = get2LengthStr(String.valueOf(time[3]).substring(0, String.valueOf(time[3]).indexOf(".")));
		String min = get2LengthStr(String.valueOf(time[4]).substring(0, String.valueOf(time[4]).indexOf(".")));
		String sec = get2LengthStr(String.valueOf(time[5]).substring(0, String.valueOf(time[5]).indexOf(".")));
		
		return "20"+year+"-"+month+"-"+day+" "+hour+":"+min+":"+sec;
	}
	
	private static String get2LengthStr(String value) {
		if (value.length() == 1) {
			return "0" + value;
		}
		return value;
	}
}
