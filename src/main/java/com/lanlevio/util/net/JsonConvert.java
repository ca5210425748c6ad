package com.lanlevio.util.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** The older app's one Gson: request bodies (toJsonTree) and stored or received JSON (fromJson). */
public final class JsonConvert {
	private static final Gson GSON = new Gson();

	public static JsonElement toJsonTree(Object src) {
		return GSON.toJsonTree(src);
	}

	public static <T> T fromJson(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}

	static <T> T fromJson(java.io.Reader json, java.lang.reflect.Type type) {
		return GSON.fromJson(json, type);
	}
}
