package com.lanlevio.util.net;

import android.app.Activity;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Callback of the older request helpers: the answer's JSON body is parsed (Gson) into T, the type argument
 * the concrete callback class gives (new JsonCallBack<GetXResult>(activity) {...}), and handed to onSuccess.
 */
public abstract class JsonCallBack<T> extends AbsCallback<T> {
	public JsonCallBack(Activity activity) {
	}

	@Override
	public T convertSuccess(Response response) throws Exception {
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return JsonConvert.fromJson(response.body().charStream(), type);
	}
}
