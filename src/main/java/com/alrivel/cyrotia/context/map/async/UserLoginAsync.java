/*
 * Performs login off the UI thread. onPreExecute collects client device info on the UI thread, and
 * doInBackground sends it with the first two strings to the login endpoint.
 */
package com.alrivel.cyrotia.context.map.async;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.alrivel.cyrotia.dto.LoginPerson;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.RequestParams;
import com.alrivel.cyrotia.util.MsgUtil;

/**
 * 登录认证
 */
public class UserLoginAsync extends AsyncTask<String, Void, LoginPerson> {
	
	/********************************************** Member Object  *********************************************/
	Context context;
	JsonElement deviceInfoJson;
	
	/********************************************* Constructor  ************************************************/
	public UserLoginAsync(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Ready before doInBackground starts, since onPreExecute finishes first.
		deviceInfoJson = MsgUtil.getClientInfo(context);
	}

	@Override
	protected LoginPerson doInBackground(String... params) {
		// 登录认证
		LoginPerson loginData = null;
		try {
			// params[2] picks the login type: "1" logs in as PERSON and "2" as CAR, both against
			// the same endpoint. Any other number sends nothing and returns null. Non-numeric text
			// throws NumberFormatException, which is caught, and the task also returns null.
			if (Integer.parseInt(params[2]) == 1) {
				loginData = HttpHelper.getInstance().doHttpRequest(
						"http://tracker.example/basic/Json/GetLoginInfo",
						RequestParams.createLoginRequestParams(params[0],
								params[1], LoginType.PERSON, deviceInfoJson),
						LoginPerson.class);
			} else if (Integer.parseInt(params[2]) == 2) {
				loginData = HttpHelper.getInstance().doHttpRequest(
						"http://tracker.example/basic/Json/GetLoginInfo",
						RequestParams.createLoginRequestParams(params[0],
								params[1], LoginType.CAR, deviceInfoJson),
						LoginPerson.class);
			}
			return loginData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
