/*
 * Asks the server whether a newer app build exists and hands back its download URL. The request
 * sends two fixed identifiers and uses a 1500 ms connect timeout. onFailed covers a network error,
 * an empty reply and a server version no higher than the installed one, so the caller hears back
 * in each of those cases.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.GetUpdateUrlResult;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.Utils;
import com.lanlevio.util.net.DialogCallBack;

import okhttp3.Call;
import okhttp3.Response;

public class GetUpdateUrlUtil {
	/**
	 * Passed to RequestUtil.GetUpdateUrl in the order XRCL, then ANDROID.
	 */
	private static final String ANDROID = "0";
	private static final String XRCL = "0";


	public static void GetUpdateUrl(final Activity activity, final GetUpdateUrlCallBack callBack) {
		String json = RequestUtil.GetUpdateUrl(XRCL, ANDROID);
		PostRequest request = OkGo.post("https://service.example/json/GZIP/GetUpdateUrl").tag(activity).connTimeOut(1500).upJson(json);
		request.execute(new DialogCallBack<GetUpdateUrlResult>(activity) {
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				callBack.onFailed();
			}
			
			@Override
			public void onSuccess(GetUpdateUrlResult resultInfo, Call call, Response response) {
				// result[0] is the latest version code, result[1] the download url
				if(resultInfo != null && resultInfo.GetUpdateUrlResult != null) {
					int versionCode = Integer.parseInt(resultInfo.GetUpdateUrlResult[0]);
					// Only a strictly greater version counts: with version 12 installed, a reply
					// of 12 calls onFailed, while 13 calls onSuccess with element 1.
					if (versionCode > Utils.getVersionCode(activity)){
						callBack.onSuccess(resultInfo.GetUpdateUrlResult[1]);
					}else {
						callBack.onFailed();
					}
				}else {
					callBack.onFailed();
				}
			}
		});
	}
	
	public interface GetUpdateUrlCallBack{
		void onSuccess(String apkUrl);
		void onFailed();
	}
}
