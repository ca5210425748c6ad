package com.lanlevio.util;

import android.util.Log;

import java.text.DecimalFormat;

public class OilHelper
{
	public static String formatDouble(float oil)
	{
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(oil);
	}
	
	/**
	 * InStatus状态信息：
	 * 
	 * Bit0:ACC 启动0 关闭 1运行
	 * 
	 * Bit1:北斗GPS定位0 未定位 1定位
	 * 
	 * Bit2:Reserve预留
	 * 
	 * Bit3:Reserve预留
	 * 
	 * Bit4:Reserve预留
	 * 
	 * Bit5:Reserve预留
	 * 
	 * Bit6:为1时油量值按升计算
	 * 
	 * Bit7:终端0 离线1在线
	 * 
	 * @param inStatus1
	 * @param oil
	 * @param oilPers 油箱容量
	 * @return
	 */
	public static String calcuOil(int inStatus1, float oil, float oilPers)
	{
		Log.e("油量", inStatus1 + "," + oil + "," + oilPers);
		if (oil > 0)
		{
			float newoil = oil / 10.0f;
			// oil arrives in tenths, so 523 becomes 52.3. When bit 0x40 is set the value is
			// litres. Otherwise it is a percent, and with a capacity of 60 it becomes 31.38
			// litres. A value of 0 or less returns "--".
			return (inStatus1 & 0x40) == 0x40 ? formatDouble(newoil) + "升" : oilPers > 0 ? formatDouble(newoil / 100 * oilPers) + "升" : formatDouble(newoil) + "%";
		}
		else
		{
			return "--";
		}
	}
}
