// Stand-in for the e7appsdk JSONBuilder (an outside SDK not available here).
package com.e7studio.android.e7appsdk.utils;

import java.util.Map;

import org.json.JSONObject;

public class JSONBuilder {

	// JSONObject(Map) wraps each value, so a nested Map becomes a nested JSONObject
	public static JSONObject buildJSON(Map<String, Object> map) {
		return new JSONObject(map);
	}

}
