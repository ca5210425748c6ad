/*
 * IntentService runs onHandleIntent on its worker thread, one intent at a time. It fetches the url
 * synchronously with OkGo's OkHttp client and writes the whole body to xrcl.apk.
 */
package com.alrivel.xrcl.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/** Downloads the update APK at extra "String" in the background into the app's download folder. */
public class DownloadService extends IntentService {
	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("String");
		// Same name each time, so a new download overwrites the last one.
		File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xrcl.apk");
		try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
			 OutputStream out = new FileOutputStream(apk)) {
			// A non-2xx answer takes the same path as a network error.
			if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
			// The whole body is read into memory before it is written.
			out.write(response.body().bytes());
		} catch (IOException | IllegalArgumentException e) {
			// Any failure, including a url OkHttp cannot parse, deletes the partial file and
			// reports nothing.
			apk.delete();
		}
	}
}
