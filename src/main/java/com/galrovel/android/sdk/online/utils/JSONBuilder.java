package com.galrovel.android.sdk.online.utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Turns a map of strings into the text of one JSON object through org.json.
 */
public class JSONBuilder {

	public static String buildJSONString(Map<String, String> map) {
		return new JSONObject(map).toString();
	}
}
