/*
 * Reads a raw resource into one string. Both overloads work the same way; the first decodes with
 * Java's "unicode" charset, which is UTF-16, and the second uses the charset it is given. On an
 * IOException the trace is printed and whatever text was read so far is returned, which may be
 * empty.
 */
package com.lanlevio.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawHelper {
	public static String getRawContent(Context context, int resId) {
		BufferedReader in = null;
		InputStream inputStream = null;
		StringBuffer strBuffer = new StringBuffer();
		try {
			String temp = null;
			inputStream = context.getResources().openRawResource(resId);
			in = new BufferedReader(new InputStreamReader(inputStream, "unicode"));
			// readLine drops line terminators, so the lines are joined with no newlines between
			// them.
			while ((temp = in.readLine()) != null)
				strBuffer.append(temp);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also closes the resource stream it wraps.
			if (null != in)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return new String(strBuffer);
	}
	
	
	//指定编码格式读取
	public static String getRawContent(Context context, int resId,String charsetName) {
		BufferedReader in = null;
		InputStream inputStream = null;
		StringBuffer strBuffer = new StringBuffer();
		try {
			String temp = null;
			inputStream = context.getResources().openRawResource(resId);
			in = new BufferedReader(new InputStreamReader(inputStream, charsetName));
			while ((temp = in.readLine()) != null)
				strBuffer.append(temp);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != in)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return new String(strBuffer);
	}
	
	
}
