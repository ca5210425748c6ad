/*
 * Reports network state as -1 with no connected network, 0 when connected, and 1 when the
 * connected network's extra info contains "wap".
 */
package com.alrivel.cyrotia.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// -1：没连接网络
//  0：已连接，接入方式不是wap
//  1：接入方式是wap
public class NetworkConnectUtil
{
	public static int validateNetworkStatus(Context pContext)
	{
		int status = -1;
		ConnectivityManager lConnectivity = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (lConnectivity != null)
		{
			NetworkInfo info[] = lConnectivity.getAllNetworkInfo();

			if (info != null)
			{
				for (int index = 0; index < info.length; index++)
				{
					if (info[index].getState() == NetworkInfo.State.CONNECTED)
					{
						status = 0;

						if (info[index].getExtraInfo() != null)
						{
							if (info[index].getExtraInfo().indexOf("wap") != -1)
							{
								status = 1;
							}
						}
						// Only the first connected network in the list decides the result; later
						// entries are not checked.
						break;
					}
				}
			}
		}

		return status;
	}
}
