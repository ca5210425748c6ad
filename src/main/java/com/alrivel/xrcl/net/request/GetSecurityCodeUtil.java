/*
 * Asks the server for a verification code, either by login name or by mobile number, with the same
 * request-and-check pattern in both methods. On a result of 1 the caller's callback runs first,
 * and then the IdentifyingCode from the reply is stored under the Identifying_Code preference key.
 * Any other result goes to XRErrorCodeUtil and the caller is not called. Unlike the data register
 * and invoice requests, neither method retries through LoginUtil.autoLogin.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.GetCodeByLogNameResult;
import com.alrivel.xrcl.net.result.GetIdentifyingCodeResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;

import okhttp3.Call;
import okhttp3.Response;

public class GetSecurityCodeUtil {

	public static void GetCodeByLogName(final Activity activity, String login_name,int code_type, final GetCodeCallBack callBack) {
		String json = RequestUtil.GetCodeByLogName(login_name, code_type);
	
		PostRequest request = OkGo.post("https://service.example/xrcl/Service/Services.svc/json/GetCodeByLogName").tag(activity).upJson(json);
		request.execute(new DialogCallBack<GetCodeByLogNameResult>(activity) {
			@Override
			public void onSuccess(GetCodeByLogNameResult resultInfo, Call call, Response response) {
				if(resultInfo.GetCodeByLogNameResult == 1) {
					// The callback runs before the code is stored, so a callback that reads
					// Identifying_Code from SpUtils right away gets the previous value.
					callBack.onSuccess();
					SpUtils.put(activity, "Identifying_Code",resultInfo.IdentifyingCode);
				}else{
					XRErrorCodeUtil.handleErrorCode(activity,resultInfo.GetCodeByLogNameResult);
				}
			}
		});
	}
	
	/**
	 * Same flow as GetCodeByLogName, with the mobile number in place of the login name; code_type
	 * is passed to RequestUtil unchanged.
	 */
	public static void GetIdentifyingCode(final Activity activity, String Mobile,int code_type, final GetCodeCallBack callBack) {
		String json = RequestUtil.GetIdentifyingCode(Mobile, code_type);
		
		PostRequest request = OkGo.post("https://service.example/xrcl/Service/Services.svc/json/GetIdentifyingCode").tag(activity).upJson(json);
		request.execute(new DialogCallBack<GetIdentifyingCodeResult>(activity) {
			@Override
			public void onSuccess(GetIdentifyingCodeResult resultInfo, Call call, Response response) {
				if(resultInfo.GetIdentifyingCodeResult == 1) {
					callBack.onSuccess();
					SpUtils.put(activity, "Identifying_Code",resultInfo.IdentifyingCode);
				}else{
					XRErrorCodeUtil.handleErrorCode(activity,resultInfo.GetIdentifyingCodeResult);
				}
			}
		});
	}


	public interface GetCodeCallBack{
		void onSuccess();
	}
}
