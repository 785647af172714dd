package com.galrovel.android.sdk.online.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an insertion-ordered request map whose first entry is the target URL under KEY_URL,
 * followed by each keys[i] paired with values[i].
 */
public class ParamsMapBuilder {

	// 请求地址在map中的key，TaskHandler发送前取出
	static final String KEY_URL = "url";

	public static Map<String, String> buildParams(String url, String[] keys, String[] values) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put(KEY_URL, url);
		// values must be at least as long as keys; a repeated key keeps its first position but
		// takes the last value.
		for (int i = 0; i < keys.length; i++) {
			params.put(keys[i], values[i]);
		}
		return params;
	}
}
