/*
 * Signs in, silently signs in again and signs out against the login service, using SpUtils
 * preferences as the shared session store. login sends the name, password, login type and stored
 * device_token. On success it saves the credentials, login_key, login_type, log_id and the person
 * record. autoLogin replays the stored credentials and refreshes only login_key, log_id and the
 * person record; the other request helpers rely on it when the server answers -1. logout clears
 * the local session first and then tells the server.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.GetLoginInfoResult;
import com.alrivel.xrcl.net.result.LoginOutResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.DeviceInfo;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;

import okhttp3.Call;
import okhttp3.Response;

public class LoginUtil {

	public static void login(final Activity activity, final String LoginName, final String Pwd, final int LoginType, final LoginCallBack callBack) {
		String device_token = SpUtils.getString(activity, "device_token");
		
		DeviceInfo deviceInfo = new DeviceInfo(device_token);
		String json = RequestUtil.Login(LoginName,Pwd,LoginType,deviceInfo);
		
		PostRequest request = OkGo.post("https://service.example/json/GZIP/GetLoginInfo").tag(activity).upJson(json);
		request.execute(new DialogCallBack<GetLoginInfoResult>(activity) {
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// A network failure reaches the caller through onError, and so does a non-1 result
				// below, so the login screen can reset after a failed attempt.
				callBack.onError();
			}

			@Override
			public void onSuccess(GetLoginInfoResult resultInfo, Call call, Response response) {
				if(resultInfo.GetLoginInfoResult == 1) {
					SpUtils.put(activity, "username",LoginName);
					SpUtils.put(activity, "password", Pwd);
					// login_key saved here is what the other request helpers read and send with
					// each call.
					SpUtils.put(activity, "login_key", resultInfo.info.LoginKey);
					SpUtils.put(activity, "login_type", LoginType);
					SpUtils.put(activity, "log_id", resultInfo.info.LogID);
					SpUtils.writeLoginPerson(activity, resultInfo.info.Person);
					// Only type 0 passes CarInfo to the caller; every other type uses the
					// no-argument onSuccess.
					if (LoginType == 0){
						callBack.onSuccess(resultInfo.info.CarInfo);
					}else {
						callBack.onSuccess();
					}
				}else {
					XRErrorCodeUtil.handleErrorCode(activity,resultInfo.GetLoginInfoResult);
					callBack.onError();
				}
			}
		});
	}
	
	public static void autoLogin(final Activity activity,final AutoLoginCallBack callBack) {
		String LoginName = SpUtils.getString(activity, "username");
		String Pwd = SpUtils.getString(activity, "password");
		// With nothing stored, the type defaults to 1, the same default that logout uses.
		int LoginType = SpUtils.getInt(activity, "login_type", 1);
		String device_token = SpUtils.getString(activity, "device_token");
	
		DeviceInfo deviceInfo = new DeviceInfo(device_token);
		String jsonDeviceInfo = RequestUtil.Login(LoginName,Pwd,LoginType,deviceInfo);

		PostRequest request = OkGo.post("https://service.example/json/GZIP/GetLoginInfo").tag(activity).upJson(jsonDeviceInfo);
		request.execute(new DialogCallBack<GetLoginInfoResult>(activity) {
			
			@Override
			public void onSuccess(GetLoginInfoResult resultInfo, Call call, Response response) {
				// On failure, the caller's callback is not run, so the request that triggered the
				// retry is never repeated.
				if(resultInfo.GetLoginInfoResult == 1) {
					SpUtils.put(activity, "login_key",resultInfo.info.LoginKey);
					SpUtils.put(activity, "log_id",resultInfo.info.LogID);
					SpUtils.writeLoginPerson(activity, resultInfo.info.Person);
					callBack.onSuccess();
				}else {
					XRErrorCodeUtil.handleErrorCode(activity,resultInfo.GetLoginInfoResult);
				}
			}
		});
	}
	
	public static void logout(final Activity activity) {
		int logType = SpUtils.getInt(activity, "login_type", 1);
		String loginKey = SpUtils.getString(activity, "login_key");
		String username = SpUtils.getString(activity, "username");
		String password = SpUtils.getString(activity, "password");
		// The credentials are copied into info before the preferences are cleared below, because
		// the logout request still needs them.
		CyroTiaLoginResult.Info info = new CyroTiaLoginResult.Info();
		info.LoginType = logType;
		info.LoginKey = loginKey;
		info.LogName = username;
		info.Password = password;
		// Cleared before the request is sent, so the local session ends whether or not the server
		// call succeeds; log_id, login_type and device_token stay stored.
		SpUtils.put(activity, "login_key", "");
		SpUtils.put(activity, "username", "");
		SpUtils.put(activity, "password", "");
		SpUtils.put(activity, "person_info", "");
		SpUtils.put(activity, "dataRegister", "");
		
		String json = RequestUtil.Logout(info);
		PostRequest request = OkGo.post("https://service.example/json/GZIP/LoginOut").tag(activity).upJson(json);
		request.execute(new JsonCallBack<LoginOutResult>(activity) {
			
			@Override
			public void onSuccess(LoginOutResult resultInfo, Call call, Response response) {
				if(resultInfo.LoginOutResult == 1) {
					// Success is only logged; the local state was already cleared before the
					// request.
					Log.e("退出登陆", "成功");
				}
			}
		});
	}

	/**
	 * login calls one of these per attempt: the CarInfo overload for type 0, the empty overload
	 * for other types, or onError for a network or server failure.
	 */
	public interface LoginCallBack{
		void onSuccess(CyroTiaLoginResult.CarInfo info);
		void onSuccess();
		void onError();
	}
	public interface AutoLoginCallBack{
		void onSuccess();
	}
	
}
