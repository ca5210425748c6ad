/*
 * Fetches and saves the account's data register record through JSON POST requests, keeping a local
 * copy in SpUtils whenever the server reports success. GetDataRegister builds its request from the
 * stored username, password and login_key. A result of -1 makes it run LoginUtil.autoLogin and
 * then repeat the same call. SaveRegister posts the caller's record and, on a result of 1, writes
 * that same record locally before notifying the caller. Any other result goes to XRErrorCodeUtil,
 * and because the callback interfaces have no failure method, callers hear nothing in that case.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.GetDataRegisterResult;
import com.alrivel.xrcl.net.result.SaveRegisterResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.xrcl.entity.DataRegister;

import okhttp3.Call;
import okhttp3.Response;

public class DataRegisterUtil {

	public static void GetDataRegister(final Activity activity, final GetDataRegisterCallBack callBack) {
		String login_name = SpUtils.getString(activity, "username");
		String password = SpUtils.getString(activity, "password");
		String login_key = SpUtils.getString(activity, "login_key");
	
		DataRegister paraInfo = new DataRegister(login_name,password,login_key);
		String json = RequestUtil.GetDataRegister(paraInfo);
		
		// Tagging with the activity lets OkGo cancel this request by that tag; the body is the
		// JSON that RequestUtil builds.
		PostRequest request = OkGo.post("https://service.example/xrcl/Service/Services.svc/json/Login").tag(activity).upJson(json);
		request.execute(new DialogCallBack<GetDataRegisterResult>(activity) {
			@Override
			public void onSuccess(GetDataRegisterResult resultInfo, Call call, Response response) {
				// The register is stored before the caller is told, so code reading SpUtils from
				// inside onSuccess already sees the new copy.
				if(resultInfo.LoginResult == 1) {
					SpUtils.writeDataRegister(activity, resultInfo.register);
					callBack.onSuccess(resultInfo.register);
				}else if (resultInfo.LoginResult == -1){
					// log in again with the stored account, then retry
					LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
						@Override
						public void onSuccess() {
							// The repeated call reads login_key afresh, so it sends the key
							// autoLogin has just saved; if autoLogin fails, its callback never
							// runs and nothing is repeated.
							GetDataRegister(activity, callBack);
						}
					});
				}else {
					XRErrorCodeUtil.handleErrorCode(activity,resultInfo.LoginResult);
				}
			}
		});
	}

	public static void SaveRegister(final Activity activity, final DataRegister data,int type,final SaveRegisterCallBack callBack) {
		String json = RequestUtil.SaveRegister(data,type);
		
		PostRequest request = OkGo.post("https://service.example/xrcl/Service/Services.svc/json/SaveRegister").tag(activity).upJson(json);
		request.execute(new DialogCallBack<SaveRegisterResult>(activity) {
			@Override
			public void onSuccess(SaveRegisterResult resultInfo, Call call, Response response) {
				if(resultInfo.SaveRegisterResult == 1) {
					// Stores the object that was sent, not anything taken from the response.
					SpUtils.writeDataRegister(activity, data);
					callBack.onSuccess();
				}else {
					XRErrorCodeUtil.handleErrorCode(activity,resultInfo.SaveRegisterResult);
				}
			}
		});
	}

	public interface GetDataRegisterCallBack{
		void onSuccess(DataRegister data);
	}
	
	public interface SaveRegisterCallBack{
		void onSuccess();
	}
	
}
