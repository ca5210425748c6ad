/*
 * Uses a Context to save and read strings in the app's private storage, and checks whether a path
 * exists. save overwrites the named file. read returns a fixed default whenever the file is
 * missing or unreadable, so it never returns null.
 */
package com.alrivel.cyrotia.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：文件操作的帮助类
 */
public class FileHelper {
	private static final String TAG = "FileHelper";
	private Context mContext;

	public FileHelper(Context context) {
		mContext = context;
	}

	/**
	 * 保存文件
	 */
	public void save(String filename, String content) {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any earlier content instead of appending.
			fos = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
			// Encodes with the platform default charset, the same one read uses to decode.
			fos.write(content.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取文件，失败时返回默认内容
	 */
	public String read(String filename) {
		// Returned unchanged if opening or reading fails, so a first run without a saved file
		// still gets a usable comma-separated value.
		String result = "手动刷新定位,30秒,30秒,30秒";
		FileInputStream fis = null;
		try {
			fis = mContext.openFileInput(filename);
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len = -1;
			// Copies in 1024-byte chunks until read returns -1, so the whole file is collected
			// before decoding.
			while ((len = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			result = new String(baos.toByteArray());
			Log.d(TAG, result);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 判断文件路径是否存在
	 */
	public boolean fileIsExists(String strFile) {
		try {
			// A null path makes this constructor throw, and the catch turns that into false.
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {

			return false;
		}

		return true;
	}

}
