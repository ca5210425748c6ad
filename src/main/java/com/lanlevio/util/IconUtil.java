/*
 * Turns a vehicle's reported status, speed, heading and GPS time into a drawable resource ID or a
 * Chinese status label. The three status methods share one order of checks. First, the absolute
 * value from TimeUtil.lastGpsTimelong(gpsTime) above 1800000 counts as offline. Next, bit 0x80 of
 * the status set means online, split by speed: below 5 is stopped, 5 and up is moving. With the
 * bit clear the result is weak signal. showBusIcon picks from iconList2, indexed by vehicle type
 * (MapIcon - 1), state row and a heading column from getDriection. setSmallIcon returns standalone
 * drawables and puts a Status check in front of all of these.
 */
package com.lanlevio.util;

import com.lanlevio.xrcl.main.R;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

/**
 * 描述：图标管理类
 *
 */
public class IconUtil {

	// 图标列表1
	public static int[][] iconList = {
			{
				R.drawable.arrow_locking, R.drawable.arrow_offline,
				R.drawable.arrow_p, R.drawable.arrow_n
			},{
				R.drawable.cars_nolock_n, R.drawable.cars_n_offline,
				R.drawable.cars_p_n, R.drawable.cars_n
			},{
				R.drawable.truck_nolock_n, R.drawable.truck_n_offline,
				R.drawable.truck_p_n, R.drawable.truck_n 
			},{
				R.drawable.cement_nolock_n, R.drawable.cement_n_offline,
				R.drawable.cement_p_n, R.drawable.cement_n
			}
	};

	// 图标列表2
	public static int[][][] iconList2 ={
		{
			{
				R.drawable.arrow_locking,R.drawable.arrow_locking,R.drawable.arrow_locking,R.drawable.arrow_locking,
				R.drawable.arrow_locking,R.drawable.arrow_locking,R.drawable.arrow_locking,R.drawable.arrow_locking
			},{
				R.drawable.arrow_offline,R.drawable.arrow_offline,R.drawable.arrow_offline,R.drawable.arrow_offline,
				R.drawable.arrow_offline,R.drawable.arrow_offline,R.drawable.arrow_offline,R.drawable.arrow_offline
			},{
				R.drawable.arrow_p,R.drawable.arrow_p,R.drawable.arrow_p,R.drawable.arrow_p,
				R.drawable.arrow_p,R.drawable.arrow_p,R.drawable.arrow_p,R.drawable.arrow_p
			},{
				R.drawable.arrow_e,R.drawable.arrow_e_s,R.drawable.arrow_s,R.drawable.arrow_w_s,
				R.drawable.arrow_w,R.drawable.arrow_w_n,R.drawable.arrow_n,R.drawable.arrow_e_n
			}
		},{
			{
				R.drawable.cars_nolock_e,R.drawable.cars_nolock_e_s,R.drawable.cars_nolock_s,R.drawable.cars_nolock_w_s,
				R.drawable.cars_nolock_w,R.drawable.cars_nolock_w_n,R.drawable.cars_nolock_n,R.drawable.cars_nolock_e_n
			},{
				R.drawable.cars_e_offline,R.drawable.cars_e_s_offline,R.drawable.cars_s_offline,R.drawable.cars_w_s_offline,
				R.drawable.cars_w_offline,R.drawable.cars_w_n_offline,R.drawable.cars_n_offline,R.drawable.cars_e_n_offline
			},{
				R.drawable.cars_p_e,R.drawable.cars_p_e_s,R.drawable.cars_p_s,R.drawable.cars_p_w_s,
				R.drawable.cars_p_w,R.drawable.cars_p_w_n,R.drawable.cars_p_n,R.drawable.cars_p_e_n
			},{
				R.drawable.cars_e,R.drawable.cars_e_s,R.drawable.cars_s,R.drawable.cars_w_s,
				R.drawable.cars_w,R.drawable.cars_w_n,R.drawable.cars_n,R.drawable.cars_e_n
			}
		},{
			{
				R.drawable.truck_nolock_e,R.drawable.truck_nolock_e_s,R.drawable.truck_nolock_s,R.drawable.truck_nolock_w_s,
				R.drawable.truck_nolock_w,R.drawable.truck_nolock_w_n,R.drawable.truck_nolock_n,R.drawable.truck_nolock_e_n
			},{
				R.drawable.truck_e_offline,R.drawable.truck_e_s_offline,R.drawable.truck_s_offline,R.drawable.truck_w_s_offline,
				R.drawable.truck_w_offline,R.drawable.truck_w_n_offline,R.drawable.truck_n_offline,R.drawable.truck_e_n_offline
			},{
				R.drawable.truck_e_p,R.drawable.truck_p_e_s,R.drawable.truck_p_s,R.drawable.truck_p_w_s,
				R.drawable.truck_w_p,R.drawable.truck_p_w_n,R.drawable.truck_p_n,R.drawable.truck_p_e_n
			},{
				R.drawable.truck_e,R.drawable.truck_e_s,R.drawable.truck_s,R.drawable.truck_w_s,
				R.drawable.truck_w,R.drawable.truck_w_n,R.drawable.truck_n,R.drawable.truck_e_n
			}
		},{
			{
				R.drawable.cement_nolock_e,R.drawable.cement_nolock_e_s,R.drawable.cement_nolock_s,R.drawable.cement_nolock_w_s,
				R.drawable.cement_nolock_w,R.drawable.cement_nolock_w_n,R.drawable.cement_nolock_n,R.drawable.cement_nolock_e_n
			},{
				R.drawable.cement_e_offline,R.drawable.cement_e_s_offline,R.drawable.cement_s_offline,R.drawable.cement_w_s_offline,
				R.drawable.cement_w_offline,R.drawable.cement_w_n_offline,R.drawable.cement_n_offline,R.drawable.cement_e_n_offline
			},{
				R.drawable.cement_p_e,R.drawable.cement_e_s_p,R.drawable.cement_p_s,R.drawable.cement_w_s_p,
				R.drawable.cement_p_w,R.drawable.cement_w_n_p,R.drawable.cement_p_n,R.drawable.cement_e_n_p
			},{
				R.drawable.cement_e,R.drawable.cement_e_s,R.drawable.cement_s,R.drawable.cement_w_s,
				R.drawable.cement_w,R.drawable.cement_w_n,R.drawable.cement_n,R.drawable.cement_e_n
			}
		},{
			{
				R.drawable.ferry_locking,R.drawable.ferry_locking,R.drawable.ferry_locking,R.drawable.ferry_locking,
				R.drawable.ferry_locking,R.drawable.ferry_locking,R.drawable.ferry_locking,R.drawable.ferry_locking
			},{
				R.drawable.ferry_offline,R.drawable.ferry_offline,R.drawable.ferry_offline,R.drawable.ferry_offline,
				R.drawable.ferry_offline,R.drawable.ferry_offline,R.drawable.ferry_offline,R.drawable.ferry_offline
			},{
				R.drawable.ferry_p,R.drawable.ferry_p,R.drawable.ferry_p,R.drawable.ferry_p,
				R.drawable.ferry_p,R.drawable.ferry_p,R.drawable.ferry_p,R.drawable.ferry_p
			},{
				R.drawable.ferry_e,R.drawable.ferry_e_s,R.drawable.ferry_s,R.drawable.ferry_w_s,
				R.drawable.ferry_w,R.drawable.ferry_w_n,R.drawable.ferry_n,R.drawable.ferry_e_n
			}
		},{
			{
				R.drawable.electric_locking,R.drawable.electric_locking,R.drawable.electric_locking,R.drawable.electric_locking,
				R.drawable.electric_locking,R.drawable.electric_locking,R.drawable.electric_locking,R.drawable.electric_locking
			},{
				R.drawable.electric_offline,R.drawable.electric_offline,R.drawable.electric_offline,R.drawable.electric_offline,
				R.drawable.electric_offline,R.drawable.electric_offline,R.drawable.electric_offline,R.drawable.electric_offline
			},{
				R.drawable.electric_p,R.drawable.electric_p,R.drawable.electric_p,R.drawable.electric_p,
				R.drawable.electric_p,R.drawable.electric_p,R.drawable.electric_p,R.drawable.electric_p
			},{
				R.drawable.electric_e,R.drawable.electric_e_s,R.drawable.electric_s,R.drawable.electric_w_s,
				R.drawable.electric_w,R.drawable.electric_w_n,R.drawable.electric_n,R.drawable.electric_e_n
			}
		},{
			{
				R.drawable.bicycle_locking,R.drawable.bicycle_locking,R.drawable.bicycle_locking,R.drawable.bicycle_locking,
				R.drawable.bicycle_locking,R.drawable.bicycle_locking,R.drawable.bicycle_locking,R.drawable.bicycle_locking
			},{
				R.drawable.bicycle_offline,R.drawable.bicycle_offline,R.drawable.bicycle_offline,R.drawable.bicycle_offline,
				R.drawable.bicycle_offline,R.drawable.bicycle_offline,R.drawable.bicycle_offline,R.drawable.bicycle_offline
			},{
				R.drawable.bicycle_p,R.drawable.bicycle_p,R.drawable.bicycle_p,R.drawable.bicycle_p,
				R.drawable.bicycle_p,R.drawable.bicycle_p,R.drawable.bicycle_p,R.drawable.bicycle_p
			},{
				R.drawable.bicycle_e,R.drawable.bicycle_e_s,R.drawable.bicycle_s,R.drawable.bicycle_w_s,
				R.drawable.bicycle_w,R.drawable.bicycle_w_n,R.drawable.bicycle_n,R.drawable.bicycle_e_n
			}
		}
	};

	/**
	 * 返回小图标 仅用于群组车辆管理
	 * @param Status
	 * @param InStatus1
	 * @param Speed
	 * @param gpsTime
	 * @return
	 */
	public static int setSmallIcon(int Status, int InStatus1, int Speed, String gpsTime)
	{
		// Each branch assigns drawableID once, and the checks run in a fixed order. Status 0
		// therefore wins over every other input, then the GPS time test applies, then the 0x80
		// bit, then speed.
		int drawableID;
		// Only exactly 0 selects the arrears icon. Any other value, negatives included, falls
		// through to the GPS time test.
		if (Status == 0)
		{
			// 欠费
			drawableID = R.drawable.icon_arrear_stop;
		}
		else if (Math.abs(TimeUtil.lastGpsTimelong(gpsTime)) > 1800000) // 离线状态
		{
			// Reached when Status is non-zero and the magnitude exceeds 1800000. Because of
			// Math.abs, a result of -2000000 counts as 2000000 and also lands here.
			drawableID = R.drawable.bus_disconnect;
		}
		else if ((InStatus1 & 0x80) == 0x80) // 在线
		{
			// The threshold is strict: Speed 4 picks the stopped icon and Speed 5 picks the moving
			// one. getStatusType and showBusIcon cut at the same place.
			if (Speed < 5) // 停止
			{
				drawableID = R.drawable.icon_info_1;
			}
			else
			{// 行车
				drawableID = R.drawable.icon_speeding;
			}
		}
		else
		// 信号弱
		{

			// Reached when the GPS time is within range but bit 0x80 is clear. For example,
			// InStatus1 0x7F has every lower bit set and still lands here.
			drawableID = R.drawable.icon_nolocking;
		}

		return drawableID;
	}

	/**
	 * 根据接口参数 返回车辆状态
	 * @param inStatus1
	 * @param speed
	 * @param gpsTime
	 * @return
	 */
	public static String getStatusType(int inStatus1, int speed, String gpsTime)
	{
		// Uses the same order as setSmallIcon, minus the Status check. For Status 0, setSmallIcon
		// shows the arrears icon while this method still returns one of its four labels.
		if (Math.abs(TimeUtil.lastGpsTimelong(gpsTime)) > 1800000) // 离线状态
		{
			// The labels are literal Chinese strings, so any caller that compares the result must
			// use exactly the same text.
			return "离线";
		}
		else
		{
			// Tests bit 7 alone. The InStatus layout documented in OilHelper describes bit 7 as
			// the terminal's offline or online flag.
			if ((inStatus1 & 0x80) == 0x80) // 在线
			{
				if (speed < 5) // 停止
				{
					return "停止";
				}
				else
				{// 行车
					return "行驶中";
				}
			}
			else
			// 信号弱
			{
				return "信号弱";
			}
		}
	}

	/**
	 * 返回大图标 仅用于群组车辆管理
	 * @param MapIcon
	 * @param Redirection
	 * @param InStatus1
	 * @param Speed
	 * @param gpsTime 
	 * @return
	 */
	public static int showBusIcon(int MapIcon, int Redirection, int InStatus1, int Speed, String gpsTime) {
		// Picks iconList2[MapIcon - 1][row][getDriection(Redirection)]. MapIcon must be 1 to 7,
		// because the outer array has seven groups. For example, MapIcon 2, Redirection 100, bit
		// 0x80 set and Speed 30 give iconList2[1][3][0], which is R.drawable.cars_e.
		int drawableID;
		// Row 1 holds the drawables named with offline. There is no Status check here, unlike
		// setSmallIcon, so arrears does not change the large icon.
		if (Math.abs(TimeUtil.lastGpsTimelong(gpsTime)) > 1800000)
			drawableID = iconList2[(MapIcon - 1)][1][getDriection(Redirection)];
		else if ((InStatus1 & 0x80) == 0x80)
		{
			// Row 2 holds the p-named drawables and row 3 the plain directional ones. The split
			// uses the same speed cut of 5 as the other two methods.
			if (Speed < 5)
				drawableID = iconList2[(MapIcon - 1)][2][getDriection(Redirection)];
			else
				drawableID = iconList2[(MapIcon - 1)][3][getDriection(Redirection)];
		}
		else
		{
			// Row 0 holds the nolock or locking drawables. For the arrow, ferry, electric and
			// bicycle groups, rows 0 to 2 repeat one drawable eight times, so the heading changes
			// those icons only in row 3.
			drawableID = iconList2[(MapIcon - 1)][0][getDriection(Redirection)];
		}

		return drawableID;
	}

	/**
	 * 根据车辆的方向角度 提供图片下标
	 * @param Redirection
	 * @return
	 */
	public static int getDriection(int Redirection){
		// Splits the compass into eight 45-degree sectors centred on multiples of 45. Column 0
		// holds the e-suffixed drawables, and the columns run 0 to 7 through e, e_s, s, w_s, w,
		// w_n, n, e_n. Redirection is an int, so none of the half-degree bounds is ever hit
		// exactly, and the mix of < and <= gives the same sectors. For example, 22 falls into the
		// last tested range and returns 6.
		int drawableID ;
		// Example: 45 lies in (22.5, 67.5] and returns 7, the column whose drawables end in e_n.
		if (22.5 < Redirection & Redirection <= 67.5)
			drawableID = 7;
		else if (67.5 <= Redirection & Redirection <= 112.5)
			drawableID = 0;
		else if (112.5 < Redirection & Redirection <= 157.5)
			drawableID = 1;
		else if (157.5 <= Redirection & Redirection <= 202.5)
			drawableID = 2;
		else if (202.5 < Redirection & Redirection <= 247.5)
			drawableID = 3;
		else if (247.5 <= Redirection & Redirection <= 292.5)
			drawableID = 4;
		else if (292.5 < Redirection & Redirection <= 337.5)
			drawableID = 5;
		else if ((337.5 <= Redirection & Redirection <= 360) | (0 <= Redirection & Redirection <= 22.5))
			drawableID = 6;
		else
			drawableID = 0;
		// The result is always 0 to 7, matching the eight columns of every iconList2 row. Input
		// outside 0 to 360, such as -10 or 400, falls to the final else and returns 0, the same
		// column as a heading of 90.
		return drawableID;
	}
}
