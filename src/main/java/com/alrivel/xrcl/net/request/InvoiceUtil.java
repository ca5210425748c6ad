/*
 * Lists, deletes and saves invoice records on the server, and every request carries the login_key
 * stored in SpUtils. All three methods follow one pattern. A result of 1 calls the caller's
 * onSuccess. A result of -1 runs LoginUtil.autoLogin and then repeats the same call with the same
 * arguments. Any other code goes to XRErrorCodeUtil. Each method reads login_key when it starts,
 * so a repeated call sends the key that autoLogin has just stored. The list call uses JsonCallBack
 * instead of DialogCallBack and adds an onAfter hook for the caller.
 */
package com.alrivel.xrcl.net.request;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.alrivel.xrcl.net.result.DeleteInvoiceInfoResult;
import com.alrivel.xrcl.net.result.GetInvoiceListResult;
import com.alrivel.xrcl.net.result.SaveInvoiceInfoResult;
import com.alrivel.xrcl.net.result.XRErrorCodeUtil;
import com.alrivel.xrcl.utils.RequestUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.net.DialogCallBack;
import com.lanlevio.util.net.JsonCallBack;
import com.lanlevio.xrcl.entity.InvoiceInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class InvoiceUtil {

	/**
	 * query is final so that the repeated call after autoLogin resends the same query object.
	 */
	public static void GetInvoiceList(final Activity activity, final QueryInfo query, final GetInvoiceListCallBack callBack) {
		String login_key = SpUtils.getString(activity, "login_key");
		String json = RequestUtil.GetInvoiceList(login_key,query);
		
		PostRequest request = OkGo.post("https://service.example/xrcl/Service/Services.svc/json/GetInvoiceList").tag(activity).upJson(json);
		request.execute(new JsonCallBack<GetInvoiceListResult>(activity) {
			@Override
			public void onAfter(GetInvoiceListResult t, Exception e) {
				super.onAfter(t, e);
				// OkGo calls onAfter after both success and error, so the caller can end a loading
				// state either way; on the -1 path it fires for the first request and again for
				// the repeated one, so it can run twice for one GetInvoiceList call.
				callBack.onAfter();
			}

			@Override
			public void onSuccess(final GetInvoiceListResult getInvoiceListResult, Call call, Response response) {
				if(getInvoiceListResult.GetInvoiceListResult == 1) {
					// The server's total is passed with the list unchanged.
					callBack.onSuccess(getInvoiceListResult.invoiceInfos,getInvoiceListResult.total);
				}else if (getInvoiceListResult.GetInvoiceListResult == -1){
					LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
						@Override
						public void onSuccess() {
							GetInvoiceList(activity, query, callBack);
						}
					});
				}else {
					XRErrorCodeUtil.handleErrorCode(activity, getInvoiceListResult.GetInvoiceListResult);
				}
			}
		});
	}

	public static void DeleteInvoiceInfo(final Activity activity, final String key, final DeleteInvoiceInfoCallBack callBack) {
		String login_key = SpUtils.getString(activity, "login_key");
		// key is sent together with login_key to RequestUtil.DeleteInvoiceInfo.
		String json = RequestUtil.DeleteInvoiceInfo(login_key,key);
		
		PostRequest request = OkGo.post("https://service.example/xrcl/Service/Services.svc/json/DeleteInvoiceInfo").tag(activity).upJson(json);
		request.execute(new DialogCallBack<DeleteInvoiceInfoResult>(activity) {
			@Override
			public void onSuccess(DeleteInvoiceInfoResult deleteInvoiceInfoResult, Call call, Response response) {
				if(deleteInvoiceInfoResult.DeleteInvoiceInfoResult == 1) {
					callBack.onSuccess();
				}else if (deleteInvoiceInfoResult.DeleteInvoiceInfoResult == -1){
					LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
						@Override
						public void onSuccess() {
							// Repeats with the original key; if autoLogin fails, its callback
							// never runs, and the delete ends with only the error handler having
							// reported.
							DeleteInvoiceInfo(activity, key, callBack);
						}
					});
				}else {
					XRErrorCodeUtil.handleErrorCode(activity, deleteInvoiceInfoResult.DeleteInvoiceInfoResult);
				}
			}
		});
	}

	public static void SaveInvoiceInfo(final Activity activity, final InvoiceInfo invoiceInfo, final SaveInvoiceInfoCallBack callBack) {
		String login_key = SpUtils.getString(activity, "login_key");
		String json = RequestUtil.SaveInvoiceInfo(login_key,invoiceInfo);
		
		PostRequest request = OkGo.post("https://service.example/xrcl/Service/Services.svc/json/SaveInvoiceInfo").tag(activity).upJson(json);
		request.execute(new DialogCallBack<SaveInvoiceInfoResult>(activity) {
			@Override
			public void onSuccess(SaveInvoiceInfoResult resultInfo, Call call, Response response) {
				if(resultInfo.SaveInvoiceInfoResult == 1) {
					callBack.onSuccess();
				}else if (resultInfo.SaveInvoiceInfoResult == -1){
					LoginUtil.autoLogin(activity, new LoginUtil.AutoLoginCallBack() {
						@Override
						public void onSuccess() {
							// Resends the same invoiceInfo object, so any changes made to it since
							// the first attempt go with the repeat.
							SaveInvoiceInfo(activity,invoiceInfo,callBack);
						}
					});
				}else {
					XRErrorCodeUtil.handleErrorCode(activity,resultInfo.SaveInvoiceInfoResult);
				}
			}
		});
	}

	public interface GetInvoiceListCallBack {
		void onAfter();
		void onSuccess(ArrayList<InvoiceInfo> invoiceInfos, int total);
	}
	public interface DeleteInvoiceInfoCallBack{
		void onSuccess();
	}
	public interface SaveInvoiceInfoCallBack{
		void onSuccess();
	}


}
